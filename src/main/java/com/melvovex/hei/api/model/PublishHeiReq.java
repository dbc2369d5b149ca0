/*
 * Request body for posting an entry. It is built either empty or from a PublishInfo draft, copying
 * the draft's fields and shifting the action down by one.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PublishHeiReq extends BaseReqModel {

    @SerializedName("target")
    public String carNum;

    @SerializedName("action")
    public int action;

    @SerializedName("word")
    public String content;

    @SerializedName("type")
    public int type;

    @SerializedName("topic_id")
    public int topicId;

    @SerializedName("voice")
    public String voice;

    @SerializedName("voiceLength")
    public int duration;

    @SerializedName("labelIds")
    public List<Integer> tagIds;

    public List<String> pictures;

    /**
     * Only tagIds is initialised here; pictures stays null.
     */
    public PublishHeiReq() {
        tagIds = new ArrayList<>();
    }

    public PublishHeiReq(PublishInfo info) {
        this.carNum = info.carNum;
        // Subtracts 1 from the draft's action, so 1 becomes 0, and PublishInfo's default of -1
        // becomes -2.
        this.action = info.action - 1;
        this.content = info.content;
        this.type = info.type;
        this.voice = info.voiceUrl;
        this.topicId = info.topicId;
        this.duration = info.duration;
        // A null list is replaced with an empty one. A non-null list is shared with the draft by
        // reference, not copied.
        if (info.tagIds != null) {
            this.tagIds = info.tagIds;
        } else {
            this.tagIds = new ArrayList<>();
        }
        if (info.pictures != null) {
            this.pictures = info.pictures;
        } else {
            this.pictures = new ArrayList<>();
        }
    }
}
