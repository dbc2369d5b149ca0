/*
 * Wraps the JSON "topics" array as a list of CarTopicMO items.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarTopicData extends BaseReqModel {

    @SerializedName("topics")
    public List<CarTopicMO> models;
}
