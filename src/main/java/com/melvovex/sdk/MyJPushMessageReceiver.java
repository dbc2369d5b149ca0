/*
 * Subclasses JPush's message receiver with empty callbacks for tag, tag-check, alias and
 * mobile-number operation results, so those results are received and ignored without any action.
 */
package com.melvovex.sdk;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 自定义接收器
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }


}
