/*
 * Wraps the JSON "contents" array as a list of HeiCarInfo items.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HeiCarData extends BaseReqModel {

    @SerializedName("contents")
    public List<HeiCarInfo> models;
}
