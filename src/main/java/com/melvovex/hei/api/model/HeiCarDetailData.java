/*
 * Wraps the same "contents" key as HeiCarData, but as HeiCarDetailInfo items.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HeiCarDetailData extends BaseReqModel {

    @SerializedName("contents")
    public List<HeiCarDetailInfo> models;
}
