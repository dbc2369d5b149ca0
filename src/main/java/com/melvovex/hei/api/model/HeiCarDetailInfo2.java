/*
 * Car-level record held under the "car" key of MelvoVexData. It mirrors HeiCarDetailInfo, but
 * keeps id as a string, reads counters from "carExt" as HeiCarDetailExt, and masks owner contact
 * details when they are absent.
 */
package com.melvovex.hei.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HeiCarDetailInfo2 extends BaseReqModel {

    /**
     * Typed String here, while HeiCarInfo and HeiCarDetailInfo use int for "id".
     */
    @SerializedName("id")
    public String _id;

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

    @SerializedName("voiceLength")
    public String duration;

    public String time;

    @SerializedName("owner")
    public String owner;

    @SerializedName("id_num")
    public String idNum;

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

    /**
     * Same "informations" key as in HeiCarDetailInfo, but here the field is named news.
     */
    @SerializedName("informations")
    public List<CarNewsMO> news;

    @SerializedName("praiseStatus")
    public boolean isPraised;

    @SerializedName("labelInfos")
    public List<HeiCarTag> tagList;

    @SerializedName("topicInfo")
    public CarTopicMO topic;

    @SerializedName("carExt")
    public HeiCarDetailExt ext;

    @SerializedName("userInfo")
    public HeiCarUser userInfo;

    public CarOwnerMO carOwner;

    public boolean isVoice() {
        return heiType == 0;
    }

    /**
     * Returns the owner's phone only when carOwner exists and phone is non-empty; otherwise it
     * returns the fixed masked string "1**********".
     */
    public String getMobileNum() {
        if (carOwner != null && !TextUtils.isEmpty(carOwner.phone)) {
            return carOwner.phone;
        }
        return "1**********";
    }

    /**
     * Same rule for wecat, falling back to "*******".
     */
    public String getWeChatNum() {
        if (carOwner != null && !TextUtils.isEmpty(carOwner.wecat)) {
            return carOwner.wecat;
        }
        return "*******";
    }
}
