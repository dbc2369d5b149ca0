/*
 * Holds the signed-in user's token, profile and bound plate, built from a UserInfoMO; the login,
 * bound-plate and comment checks all derive from these fields.
 */
package com.melvovex.hei.common;

import android.text.TextUtils;

import com.melvovex.hei.api.model.UserInfoMO;

/**
 * The signed-in user as the app keeps it across starts (saved by WeUserManager).
 */
public class DUserInfo {

    public String token;
    public String userId;
    public String nickname;
    public String avatar;
    /**
     * The plate bound to the user, empty when none.
     */
    public String bindCar;
    /**
     * 0: comments on the bound plate are open, 1: closed.
     */
    public int carStatus;

    /**
     * When info.user is null only the token is copied, so the profile fields stay null and
     * carStatus stays 0, which isOpenComment reads as open.
     */
    public static DUserInfo from(UserInfoMO info) {
        DUserInfo user = new DUserInfo();
        user.token = info.token;
        if (info.user != null) {
            user.userId = info.user.userid;
            user.nickname = info.user.nickname;
            user.avatar = info.user.avatar;
            user.bindCar = info.user.bindCar;
            user.carStatus = info.user.carStatus;
        }
        return user;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(token);
    }

    public boolean isOpenComment() {
        // Any value other than 0 counts as closed.
        return carStatus == 0;
    }

    public boolean isBindCar() {
        return !TextUtils.isEmpty(bindCar);
    }
}
