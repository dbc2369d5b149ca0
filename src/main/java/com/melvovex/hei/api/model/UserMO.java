/*
 * User record as Gson binds it, where several Java names differ from their JSON keys: _id comes
 * from id, mobile from phone, avatar from avatar_url and expValue from exp_value.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class UserMO extends BaseReqModel {

    /**
     * Filled from the JSON key id and kept apart from userid below.
     */
    @SerializedName("id")
    public String _id;
    /**
     * userId of application
     */
    @SerializedName("userid")
    public String userid;
    /**
     * Mobile of User
     */
    @SerializedName("phone")
    public String mobile;

    /**
     * 昵称
     */
    @SerializedName("nickname")
    public String nickname;
    /**
     * 账号：邮箱，第三方账号名称
     */
    @SerializedName("username")
    public String username;

    /**
     * 个人描述
     */
    @SerializedName("desc")
    public String desc;

    @SerializedName("avatar_url")
    public String avatar;

    //联系方式
    public String contacts;
    @SerializedName("gender")
    public int gender;

    @SerializedName("bindCar")
    public String bindCar; //车牌号
    @SerializedName("carStatus")
    public int carStatus;   //user初始化状态

    @SerializedName("location")
    public String location;

    /**
     * exp_value is held as a String, not a number.
     */
    @SerializedName("exp_value")
    public String expValue;

    /**
     * Prints only userid, mobile, username, nickname (labelled nickName), location, desc, avatar,
     * contacts and gender, leaving out _id, bindCar, carStatus and expValue.
     */
    @Override
    public String toString() {
        return "UserMO{" +
                "userid='" + userid + '\'' +
                ", mobile='" + mobile + '\'' +
                ", username='" + username + '\'' +
                ", nickName='" + nickname + '\'' +
                ", location='" + location + '\'' +
                ", desc='" + desc + '\'' +
                ", avatar='" + avatar + '\'' +
                ", contacts='" + contacts + '\'' +
                ", gender=" + gender +
                '}';
    }
}
