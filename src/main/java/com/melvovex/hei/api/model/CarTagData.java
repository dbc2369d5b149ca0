/*
 * Wraps the JSON "labels" array as a list of CarTagMO items.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarTagData extends BaseReqModel {

    @SerializedName("labels")
    public List<CarTagMO> models;
}
