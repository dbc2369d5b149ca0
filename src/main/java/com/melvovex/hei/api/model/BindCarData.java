/*
 * Gson payload carrying a single car number read from the JSON key "carnum".
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class BindCarData extends BaseReqModel {

    @SerializedName("carnum")
    public String carNum;
}
