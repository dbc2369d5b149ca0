/*
 * User profile nested under "userInfo"; JSON "avatar_url" maps to avatar, which
 * HeiCarDetailInfo.getUserAvatar returns.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class HeiCarUser extends BaseReqModel {

    @SerializedName("id")
    public int _id;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar_url")
    public String avatar;

    @SerializedName("create_time")
    public long createTime;

    @SerializedName("modify_time")
    public long modifyTime;
}
