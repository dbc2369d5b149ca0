/*
 * Login body sent with the phone, verifyCode and registrationId keys.
 */
package com.melvovex.hei.api.model;

import com.google.gson.annotations.SerializedName;

public class LoginInfoReq extends BaseReqModel {

    @SerializedName("phone")
    public String phone;

    @SerializedName("verifyCode")
    public String verifyCode;

    @SerializedName("registrationId")
    public String registrationId;

    /**
     * Leaves all three fields null until they are assigned.
     */
    public LoginInfoReq(){}

    /**
     * 手机号加验证码登录
     */
    public LoginInfoReq(String phone, String verifyCode){
        // registrationId is not set here and stays null.
        this.phone = phone;
        this.verifyCode = verifyCode;
    }
}
