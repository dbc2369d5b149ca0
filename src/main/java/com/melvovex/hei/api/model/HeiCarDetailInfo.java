/*
 * Full record of one posted entry, mapped from JSON, with nested user, topic, tag, brand and
 * counter objects. Null-tolerant getters turn those nested objects into display strings.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HeiCarDetailInfo extends BaseReqModel {

    @SerializedName("id")
    public int _id;

    /**
     * Type 0 marks the entry as voice in isVoice; other values are not named here.
     */
    @SerializedName("type")
    public int heiType;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("target")
    public String carNum;

    /**
     * getActionName reads 1 as "黑了" and any other value as "赞了".
     */
    @SerializedName("action")
    public int actionType;

    @SerializedName("car_value")
    public int carValue;

    @SerializedName("word")
    public String content;

    @SerializedName("licence_num")
    public String licenceNum;

    @SerializedName("voice")
    public String voiceUrl;

    /**
     * voiceLength arrives as a string here, while PublishInfo and PublishHeiReq hold it as an int.
     */
    @SerializedName("voiceLength")
    public String duration;

    public String time;

    @SerializedName("owner")
    public String owner;

    @SerializedName("id_num")
    public String idNum;

    @SerializedName("pictures")
    public List<String> pictures;

    @SerializedName("create_time")
    public long createTime;

    @SerializedName("modify_time")
    public long modifyTime;

    @SerializedName("topic_id")
    public int topicId;

    @SerializedName("headPic")
    public String headPic;

    @SerializedName("answer")
    public CarBrandMO brandInfo;

    @SerializedName("informations")
    public List<CarNewsMO> informations;

    @SerializedName("praiseStatus")
    public boolean isPraised;

    @SerializedName("labelInfos")
    public List<HeiCarTag> tagList;

    @SerializedName("topicInfo")
    public CarTopicMO topic;

    /**
     * Read from "contentExt" as HeiCarExt, whose praise key is "praiseCount".
     */
    @SerializedName("contentExt")
    public HeiCarExt ext;

    @SerializedName("userInfo")
    public HeiCarUser userInfo;

    /**
     * Has no SerializedName, so Gson fills it only from a key named carOwner.
     */
    public CarOwnerMO carOwner;

    public boolean isVoice() {
        return heiType == 0;
    }

    /**
     * Falls back to "" when userInfo is null; if userInfo exists but its avatar is null, it
     * returns null.
     */
    public String getUserAvatar() {
        return userInfo != null ? userInfo.avatar : "";
    }

    public String getUserNickname() {
        return userInfo != null ? userInfo.nickname : "";
    }

    public String getActionName() {
        return actionType == 1 ? "黑了" : "赞了";
    }

    public String getTopicTitle() {
        return topic != null ? topic.title : "";
    }

    /**
     * Builds the string by concatenation, so praiseCnt 12 gives "12". A null ext gives "", not
     * "0".
     */
    public String getPraiseCnt() {
        return ext != null ? (ext.praiseCnt + "") : "";
    }
}
