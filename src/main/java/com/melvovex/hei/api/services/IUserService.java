/*
 * Retrofit declarations of the user endpoints: sign-in and code sending, profile read and edit,
 * notifications, counts, avatars, app info and the new-message check, each returned as an RxJava
 * Flowable.
 */
package com.melvovex.hei.api.services;

import com.melvovex.hei.api.model.AvatarData;
import com.melvovex.hei.api.model.CommonResponse;
import com.melvovex.hei.api.model.CommonResult;
import com.melvovex.hei.api.model.HasMessageData;
import com.melvovex.hei.api.model.LoginInfoReq;
import com.melvovex.hei.api.model.UserExtData;
import com.melvovex.hei.api.model.UserInfoMO;
import com.melvovex.hei.api.model.UserMessageData;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IUserService {

    @POST("/user/v1/login")
    Flowable<CommonResult<UserInfoMO>> login(@Body LoginInfoReq loginInfoReq);

    /**
     * Sends the number under the key phone, the same JSON key that UserMO binds to mobile.
     */
    @GET("/user/v1/sendCode")
    Flowable<CommonResponse> sendCode(@Query("phone") String mobile);

    //用户主页todo
    @GET("/user/v1/getUser")
    Flowable<CommonResult<UserInfoMO>> getUser();

    /**
     * Takes a raw JsonObject, so the caller chooses which fields to send and what their keys are.
     */
    @POST("/user/v1/editUser")
    Flowable<CommonResponse> updateUserInfo(@Body JsonObject body);

    /**
     * The query key is pagesize in lower case, while the Java parameter is named pageSize.
     */
    @GET("/user/v1/getNotifys")
    Flowable<CommonResult<UserMessageData>> getUserMessages(@Query("offset") int offset, @Query("pagesize") int pageSize);

    //todo 获取各人数信息
    @GET("/user/v1/getUserExt")
    Flowable<CommonResult<UserExtData>> getUserExt();



    //todo 头像获取
    @GET("/user/v1/getAvatars")
    Flowable<CommonResult<AvatarData>> getAvatars();

    /**
     * The app-info response is typed as UserMessageData, so only a notifys array in it would be
     * bound.
     */
    @GET("/app/v1/appinfo")
    Flowable<CommonResult<UserMessageData>> getUpgradeInfo();

    // 获取有无新消息接口
    @GET("/user/v1/haveNews")
    Flowable<CommonResult<HasMessageData>> hasNewMessage();


}
