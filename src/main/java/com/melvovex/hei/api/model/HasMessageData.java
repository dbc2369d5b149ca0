/*
 * Holds the boolean from JSON "redpoint" as hasMsg.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class HasMessageData extends BaseReqModel {

    @SerializedName("redpoint")
    public boolean hasMsg;
}
