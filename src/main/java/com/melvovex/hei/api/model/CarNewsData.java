/*
 * Wraps the JSON "informations" array as a list of CarNewsMO items.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarNewsData extends BaseReqModel {

    @SerializedName("informations")
    public List<CarNewsMO> news;
}
