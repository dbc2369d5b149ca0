/*
 * Body that sends car_id and car_num with pictures, and sends content under the "word" key.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PublishHelpReq extends BaseReqModel {

    @SerializedName("car_id")
    public String carId;

    @SerializedName("car_num")
    public String carNum;

    public List<String> pictures;

    @SerializedName("word")
    public String content;
}
