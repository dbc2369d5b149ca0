/*
 * Gson-mapped payload holding the list read from the JSON key "avatars".
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvatarData extends BaseReqModel {

    @SerializedName("avatars")
    public List<AvatarMO> avatars;
}
