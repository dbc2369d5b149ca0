/*
 * Wraps the userExt object returned by IUserService.getUserExt in the model field.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class UserExtData extends BaseReqModel {
    @SerializedName("userExt")
    public UserExt model;
}
