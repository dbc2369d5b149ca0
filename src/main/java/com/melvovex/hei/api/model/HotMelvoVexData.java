/*
 * Holds one HeiCarDetailInfo read from the JSON key "hotContent".
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class HotMelvoVexData extends BaseReqModel {

    @SerializedName("hotContent")
    public HeiCarDetailInfo model;
}
