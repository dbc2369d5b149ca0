/*
 * Label entry mapped from "id" and "label"; three constructors build it empty, from a name only,
 * or from both.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class HeiCarTag extends BaseReqModel {

    @SerializedName("id")
    public int _id;

    @SerializedName("label")
    public String name;

    public HeiCarTag() {
    }

    /**
     * _id stays 0 when only a name is given.
     */
    public HeiCarTag(String name) {
        this.name = name;
    }

    public HeiCarTag(int id, String name) {
        this._id = id;
        this.name = name;
    }
}
