/*
 * One entry of the "questions" list. Only car_id and car_num are renamed; the other fields bind to
 * JSON keys that match their own names.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarHelpInfo extends BaseReqModel {

    @SerializedName("car_id")
    public int _id;

    @SerializedName("car_num")
    public String carNum;

    public List<String> pictures;

    public int status;

    public String word;

    public long modify_time;
}
