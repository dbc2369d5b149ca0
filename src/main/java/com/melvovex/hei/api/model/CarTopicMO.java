/*
 * Topic record mapped from JSON, with several fields renamed from their keys.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class CarTopicMO extends BaseReqModel {

    @SerializedName("id")
    public int _id;

    @SerializedName("user_id")
    public int userId;

    @SerializedName("title")
    public String title;

    @SerializedName("pic_url")
    public String imageUrl;

    @SerializedName("introduction")
    public String introduction;

    /**
     * JSON "scancount" lands in joinCnt, and the next field takes "voicecount" as voiceCnt.
     */
    @SerializedName("scancount")
    public int joinCnt;

    @SerializedName("voicecount")
    public int voiceCnt;

    /**
     * Raw long from "create_time", stored as date with no conversion.
     */
    @SerializedName("create_time")
    public long date;
}
