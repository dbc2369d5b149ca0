/*
 * Holds one HeiCarDetailInfo2 read from the JSON key "car".
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class MelvoVexData extends BaseReqModel {

    @SerializedName("car")
    public HeiCarDetailInfo2 model;
}
