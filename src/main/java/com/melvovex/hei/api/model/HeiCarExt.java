/*
 * Counter pair read from "praiseCount" and "diss"; its praise key differs from the "praise" key of
 * HeiCarDetailExt.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class HeiCarExt extends BaseReqModel {

    @SerializedName("praiseCount")
    public int praiseCnt;

    @SerializedName("diss")
    public int dissCnt;
}
