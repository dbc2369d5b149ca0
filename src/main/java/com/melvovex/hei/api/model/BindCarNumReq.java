/*
 * Serialized body with the car number under "carnum" and the picture strings under "pics".
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BindCarNumReq extends BaseReqModel {

    @SerializedName("carnum")
    public String carNum;

    @SerializedName("pics")
    public List<String> pictures;
}
