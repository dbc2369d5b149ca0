/*
 * Draft of an entry being composed, holding voice, picture, tag and topic data, and able to turn
 * itself into JSON with Gson. PublishHeiReq copies it into the request body.
 */
package com.melvovex.hei.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PublishInfo extends BaseReqModel {

    @SerializedName("type")
    public int type;

    @SerializedName("target")
    public String carNum;

    /**
     * Defaults to -1 until set; PublishHeiReq subtracts 1 from it.
     */
    @SerializedName("action")
    public int action = -1;

    @SerializedName("voiceFile")
    public String voiceFile;

    @SerializedName("voiceUrl")
    public String voiceUrl;

    @SerializedName("voiceLength")
    public int duration;

    @SerializedName("pictures")
    public List<String> pictures;

    @SerializedName("word")
    public String content;

    @SerializedName("labelIds")
    public List<Integer> tagIds = new ArrayList<>();

    @SerializedName("topic_id")
    public int topicId;

    @SerializedName("topic_name")
    public String topicName;

    public int pType;

    /**
     * Uses a new default Gson on each call, so null fields are left out of the output.
     */
    public String toGson() {
        return new Gson().toJson(this);
    }
}
