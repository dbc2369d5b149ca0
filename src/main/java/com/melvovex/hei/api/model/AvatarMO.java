/*
 * One avatar entry: Gson maps JSON "id" to avatarId and "url" to avatarUrl.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class AvatarMO extends BaseReqModel {

    @SerializedName("id")
    public int avatarId;

    @SerializedName("url")
    public String avatarUrl;
}
