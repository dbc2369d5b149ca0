/*
 * Vehicle description parsed from JSON, with getters that put the placeholder "无" in place of a
 * null or empty field, so display code gets a non-blank value.
 */
package com.melvovex.hei.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CarBrandMO extends BaseReqModel {

    @SerializedName("brand")
    public String brand;

    @SerializedName("model")
    public String model;

    @SerializedName("question_id")
    public String questionId;

    @SerializedName("car_num")
    public String carNum;

    @SerializedName("color")
    public String carColor;

    @SerializedName("energy")
    public String carEnergy;

    @SerializedName("type")
    public String carType;

    @SerializedName("secondPrice")
    public String secondPrice;

    /**
     * TextUtils.isEmpty treats null and "" alike, so brand = null and brand = "" both give "无".
     * The other getters follow the same rule. questionId and secondPrice have no getter and are
     * read raw.
     */
    public String getBrand() {
        return TextUtils.isEmpty(brand) ? "无" : brand;
    }

    public String getModel() {
        return TextUtils.isEmpty(model) ? "无" : model;
    }

    public String getCarNum() {
        return TextUtils.isEmpty(carNum) ? "无" : carNum;
    }

    public String getCarColor() {
        return TextUtils.isEmpty(carColor) ? "无" : carColor;
    }

    public String getCarEnergy() {
        return TextUtils.isEmpty(carEnergy) ? "无" : carEnergy;
    }

    public String getCarType() {
        return TextUtils.isEmpty(carType) ? "无" : carType;
    }
}
