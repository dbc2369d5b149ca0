/*
 * Wraps the JSON "templates" array as a list of ContentInfo entries.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentTemplateData extends BaseReqModel {

    @SerializedName("templates")
    public List<ContentInfo> models;
}
