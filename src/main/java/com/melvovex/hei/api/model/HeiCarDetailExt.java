/*
 * Praise and diss counts from "praise" and "diss"; getAllCnt sums them, so 3 and 2 give 5.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class HeiCarDetailExt extends BaseReqModel {

    @SerializedName("praise")
    public int praiseCnt;

    @SerializedName("diss")
    public int dissCnt;

    public int getAllCnt() {
        return praiseCnt + dissCnt;
    }
}
