/*
 * One label entry, mapping JSON "id" to _id and "label" to name.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class CarTagMO extends BaseReqModel {

    @SerializedName("id")
    public int _id;

    @SerializedName("label")
    public String name;
}
