package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON "labelExt" maps to models, which is null when the key is absent.
 */
public class HeiCarLabelData extends BaseReqModel {

    @SerializedName("labelExt")
    public List<HeiCarLabelInfo> models;
}
