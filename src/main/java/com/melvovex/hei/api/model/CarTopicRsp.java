/*
 * Wraps the single topic object found under the JSON key "topic".
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class CarTopicRsp extends BaseReqModel {

    @SerializedName("topic")
    public CarTopicMO model;
}
