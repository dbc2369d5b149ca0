/*
 * One notification entry as Gson binds it: the JSON type key becomes msgType, avatarurl becomes
 * avatar, and contentInfo holds a nested HeiCarInfo.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class UserMsgInfo extends BaseReqModel {

    @SerializedName("id")
    public int _id;
    public String time;
    public String carnum;
    /**
     * create_time and modify_time are read as long values, unlike the time string.
     */
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("modify_time")
    public long modifyTime;

    @SerializedName("type")
    public int msgType;
    @SerializedName("content_id")
    public int contentId;
    public String notify;
    @SerializedName("status")
    public int status;

    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatarurl")
    public String avatar;
    @SerializedName("praisecount")
    public int praisecount;

    @SerializedName("contentInfo")
    public HeiCarInfo contentInfo;

    /**
     * These three carry no annotation, so Gson binds them from JSON keys of the same names.
     */
    public String notifyBefore;
    public String notifyCentre;
    public String notifyAfter;
}
