/*
 * Payload of login and getUser: the user record plus a session token string.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class UserInfoMO extends BaseReqModel {
    @SerializedName("user")
    public UserMO user;
    @SerializedName("token")
    public String token;
}
