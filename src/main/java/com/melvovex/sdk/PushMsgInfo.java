/*
 * Gson model of a custom push payload, created from a JSON string by newInstance. MyReceiver uses
 * isValid to decide whether to show a notification, and it uses isTargetInApp with pushType to
 * choose the screen an opened notification routes to.
 */
package com.melvovex.sdk;

import android.text.TextUtils;

import com.melvovex.hei.model.BaseHeiModel;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 自定义的Push消息
 */
public class PushMsgInfo extends BaseHeiModel {

    public static final String CAR_TARGET = "1";

    public static final String CAR_TOPIC = "2";

    public static final String CAR_WEB = "3";

    @SerializedName("pushType")
    public String pushType;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("open_url")
    public String openUrl;

    @SerializedName("carnum")
    public String carNum;

    /**
     * Returns null for null or empty input and for any parse exception, which is swallowed here,
     * so every caller must null-check the result.
     */
    public static PushMsgInfo newInstance(String data){
        Gson gson = new Gson();

        PushMsgInfo msgInfo = null;

        try {

            msgInfo = gson.fromJson(data, PushMsgInfo.class);

        } catch (Exception ignore) {
        }

        return msgInfo;
    }

    public boolean isValid(){

       return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc);
    }

    public boolean isTargetInApp() {

        return CAR_TARGET.equals(pushType) ||
                CAR_TOPIC.equals(pushType) ||
                CAR_WEB.equals(pushType);
    }
}
