/*
 * Carries the list of picture strings read from the JSON key "pics".
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarImageData extends BaseReqModel {

    @SerializedName("pics")
    public List<String> models;
}
