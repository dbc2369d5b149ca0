package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class HeiCarLabelInfo extends BaseReqModel {

    @SerializedName("label")
    public String label;

    /**
     * count stays 0 when the key is missing.
     */
    @SerializedName("count")
    public int count;
}
