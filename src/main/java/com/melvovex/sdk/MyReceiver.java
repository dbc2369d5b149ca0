/*
 * Receives JPush broadcasts and dispatches on the intent action. A registration id is saved to
 * config and copied into AppSdk. A custom message is parsed into PushMsgInfo and, when it has a
 * title and description, shown through NotificationUtils with the parsed info attached to the
 * bundle. An opened notification is routed to a car detail, topic or web screen, or to
 * TabsActivity when no route applies. Other actions are only logged.
 */
package com.melvovex.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvovex.android.activity.WebActivity;
import com.melvovex.hei.R;
import com.melvovex.hei.route.Nav;
import com.melvovex.hei.ui.car.CarDetailAct;
import com.melvovex.hei.ui.car.TopicDetailAct;
import com.melvovex.hei.ui.tabs.TabsActivity;
import com.solnorio.android.common.WeConfigManager;
import com.solnorio.android.common.WeConverters;
import com.solnorio.android.common.WeLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any Exception thrown below, including one from an intent with no extras bundle, is
        // caught and printed instead of propagating out of onReceive.
        try {
            Bundle bundle = intent.getExtras();
            WeLog.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                WeLog.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

                // Empty ids are skipped, so this path never replaces a stored id or the AppSdk
                // value with an empty one.
                if (!TextUtils.isEmpty(regId)) {
                    //保存Push clientId到本地
                    WeConfigManager.save("j_push_client_id", regId);

                    AppSdk.INSTANCE.setPushClientId(regId);
                }

            }
            else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                WeLog.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

                processCustomMessage(context, bundle);
            }
            else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                WeLog.d(TAG, "[MyReceiver] 接收到推送下来的通知");

                int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                WeLog.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

            }
            else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

                WeLog.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // Looks first for the object processCustomMessage stores under this key, then
                // parses EXTRA_MESSAGE, then EXTRA_EXTRA.
                PushMsgInfo msgInfo = (PushMsgInfo) bundle.getSerializable("j_push_message_info_hei");
                if (msgInfo == null){

                    msgInfo = PushMsgInfo.newInstance(bundle.getString(JPushInterface.EXTRA_MESSAGE));
                }

                // The EXTRA_EXTRA fallback runs only when the previous parse gave null, as for a
                // missing or malformed message; a parsed object with empty fields is kept.
                if (msgInfo == null) {

                    msgInfo = PushMsgInfo.newInstance(bundle.getString(JPushInterface.EXTRA_EXTRA));
                }

                boolean routeValid = false;

                // Only pushType "1", "2" or "3" is routed, and each branch also needs its own
                // target field to be non-empty; otherwise routeValid stays false.
                if (msgInfo != null && msgInfo.isTargetInApp()) {

                    switch (msgInfo.pushType) {
                        case PushMsgInfo.CAR_TARGET: {

                            if (!TextUtils.isEmpty(msgInfo.carNum)) {

                                routeValid = true;

                                Bundle route = new Bundle();

                                // The car number is uppercased before routing, so "ab123" is
                                // passed as "AB123".
                                route.putString("hei_car_num", msgInfo.carNum.toUpperCase());

                                Nav.act(context, CarDetailAct.class, route);
                            }
                        }
                            break;

                        case PushMsgInfo.CAR_TOPIC:{

                            if (!TextUtils.isEmpty(msgInfo.openUrl)) {

                                routeValid = true;

                                // The topic id is the URL's last path segment: a path ending in
                                // /topic/42 gives "42", which is stored as 42, with -1 passed to
                                // the converter as the fallback.
                                String num = Uri.parse(msgInfo.openUrl).getLastPathSegment();

                                Bundle route = new Bundle();

                                route.putInt("car_topic_id", WeConverters.convert(num, -1));

                                Nav.act(context, TopicDetailAct.class, route);
                            }
                        }
                            break;

                        // Because isTargetInApp passed, only type "3" reaches this shared branch.
                        case PushMsgInfo.CAR_WEB:
                        default:{

                            if (!TextUtils.isEmpty(msgInfo.openUrl)) {

                                routeValid = true;

                                Bundle route = new Bundle();
                                route.putString("url_key", msgInfo.openUrl);
                                Nav.act(context, WebActivity.class, route);
                            }
                        }
                            break;
                    }
                }

                //如果路由失败，则交给应用处理
                if (!routeValid){

                    // NEW_TASK is needed because the context here is the receiver's context, not
                    // an activity. CLEAR_TOP removes activities above an existing TabsActivity.
                    // All original extras are forwarded so that TabsActivity can handle the push
                    // itself.
                    Intent jumpIntent = new Intent(context, TabsActivity.class);
                    jumpIntent.putExtras(bundle);
                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(jumpIntent);
                }

            }
            else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                WeLog.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            }
            else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                WeLog.d(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            }
            else {
                WeLog.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a log string of every extra. It reads the notification id as an int and the
        // connection flag as a boolean. EXTRA_EXTRA is expanded as JSON, one key per line; it is
        // skipped when empty and logged as an error when it is not valid JSON.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }
            else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }
            else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    WeLog.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                }
                catch (JSONException e) {
                    WeLog.e(TAG, "Get message extra JSON error!");
                }

            }
            else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * 解析自定义消息并显示通知栏
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        //透传消息
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        if (TextUtils.isEmpty(message)) {

            //透传消息为空时，使用EXTRA里面的数据
            message = bundle.getString(JPushInterface.EXTRA_EXTRA);
        }

        // newInstance gives null on bad JSON; a message without both title and desc produces no
        // notification.
        PushMsgInfo msgInfo = PushMsgInfo.newInstance(message);
        if (msgInfo != null && msgInfo.isValid()) {

            // Storing it in the bundle makes the notification's tap intent carry the parsed info.
            // The notification id is EXTRA_NOTIFICATION_ID when present, with R.mipmap.ic_launcher
            // as the default int.
            bundle.putSerializable("j_push_message_info_hei", msgInfo);

            //显示通知栏
            NotificationUtils.showNotification(
                    context,
                    bundle,
                    bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID, R.mipmap.ic_launcher),
                    msgInfo.title,
                    msgInfo.desc);
        }
    }
}
