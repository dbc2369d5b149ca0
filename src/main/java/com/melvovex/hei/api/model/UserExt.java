/*
 * Per-user counts that Gson reads from the JSON keys praisecount and publishcount.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class UserExt extends BaseReqModel {
    @SerializedName("praisecount")
    public int praiseCnt;
    @SerializedName("publishcount")
    public int pubCnt;
}
