/*
 * List-item form of a posted entry from "contents". It uses the same keys as HeiCarDetailInfo,
 * minus headPic, brand, news and owner-contact fields, and has no display getters.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HeiCarInfo extends BaseReqModel {

    @SerializedName("id")
    public int _id;

    /**
     * isVoice treats 0 as voice; other values are not named here.
     */
    @SerializedName("type")
    public int heiType;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("target")
    public String carNum;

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
     * Kept as a string, though the publish models hold voiceLength as an int.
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

    /**
     * create_time and modify_time stay raw longs with no conversion.
     */
    @SerializedName("create_time")
    public long createTime;

    @SerializedName("modify_time")
    public long modifyTime;

    @SerializedName("topic_id")
    public int topicId;

    @SerializedName("praiseStatus")
    public boolean isPraised;

    @SerializedName("labelInfos")
    public List<HeiCarTag> tagList;

    @SerializedName("topicInfo")
    public CarTopicMO topic;

    /**
     * Counters come from "contentExt" through HeiCarExt.
     */
    @SerializedName("contentExt")
    public HeiCarExt ext;

    @SerializedName("userInfo")
    public HeiCarUser userInfo;

    public boolean isVoice() {
        return heiType == 0;
    }
}
