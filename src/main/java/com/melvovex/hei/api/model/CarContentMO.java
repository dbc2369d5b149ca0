/*
 * Id-and-label pair mapped from JSON "id" and "label"; code can also build one directly.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class CarContentMO extends BaseReqModel {

    @SerializedName("id")
    public int _id;

    @SerializedName("label")
    public String name;

    public CarContentMO(int id, String name) {
        this._id = id;
        this.name = name;
    }

    /**
     * Leaves _id at the int default 0, so every item built from a name alone has id 0.
     */
    public CarContentMO(String name) {
        this.name = name;
    }
}
