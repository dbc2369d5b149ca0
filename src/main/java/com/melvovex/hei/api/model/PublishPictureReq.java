/*
 * Request body for ICarService.publishPics, sending carNum under the JSON key car_num.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PublishPictureReq extends BaseReqModel {

    public String id;
    @SerializedName("car_num")
    public int carNum;
    public List<String> pictures;
}
