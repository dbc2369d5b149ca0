/*
 * Builds notifications on the channel CHANNEL_ONE_ID. showNotification is the path for parsed push
 * messages from MyReceiver: it wraps the given extras in a tap intent to TabsActivity and posts
 * the notification under the caller's id. getNotification only builds and returns a silent,
 * ongoing, minimum-priority service notification, which the caller posts.
 */
package com.melvovex.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.melvovex.android.guider.SplashActivity;
import com.melvovex.hei.R;
import com.melvovex.hei.ui.tabs.TabsActivity;

/**
 * On Android 8.0 and later, notifications must use an existing channel. showNotification creates
 * CHANNEL_ONE_ID at default importance; getNotification sets it to the minimum.
 */
public class NotificationUtils {

    /**
     * Both methods create and use this one id, so push messages and the service notification share
     * a single channel.
     */
    public static final String CHANNEL_ONE_ID = "com.melvovex.hei.channel.one.id";

    /**
     * 显示通知栏点击跳转到指定Activity
     */
    public static void showNotification(Context context,
                                        Bundle bundle,
                                        int id,
                                        String title,
                                        String content) {
        // NEW_TASK with CLEAR_TASK starts TabsActivity in a fresh task. The extras carry the
        // PushMsgInfo that MyReceiver stored in the bundle.
        Intent intent = new Intent(context, TabsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(bundle);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // overwrite its extras, so tapping an older notification delivers the newest push's
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ONE_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher);

        Notification notification = builder.build();
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs before notify so the channel exists when the notification is posted on 8.0 and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ONE_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Posting with an id that is already showing replaces that notification instead of adding
        // a second one.
        manager.notify(id, notification);
    }

    /**
     * On 8.0 and later the result has no title, text or tap intent, only the subtitle as sub-text.
     * Below 8.0 it shows the title and subtitle, and a tap opens SplashActivity in a new task.
     */
    public static Notification getNotification(Context context, String title, String subTitle) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //8.0以上需要特殊处理
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // IMPORTANCE_MIN, with lights and vibration off and VISIBILITY_SECRET, keeps the
            // channel silent and hidden from the lock screen.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ONE_ID, context.getString(com.lxj.xpopup.R.string.app_name), NotificationManager.IMPORTANCE_MIN);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setImportance(NotificationManager.IMPORTANCE_MIN);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

            notificationManager.createNotificationChannel(channel);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // setOngoing keeps the user from swiping it away, and setLocalOnly keeps it off
            // bridged devices.
            return new NotificationCompat.Builder(context, CHANNEL_ONE_ID)
                    .setSubText(subTitle)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setVisibility(Notification.VISIBILITY_SECRET)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(true)
                    .setLocalOnly(true)
                    .build();
        }
        else {

            Intent notificationIntent = new Intent(context, SplashActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Channels do not exist below 8.0, so PRIORITY_MIN and the builder flags alone decide
            // how this notification is ranked and shown.
            return new NotificationCompat.Builder(context, CHANNEL_ONE_ID)
                    .setContentTitle(title)
                    .setContentText(subTitle)
                    .setContentIntent(intent)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .setVisibility(Notification.VISIBILITY_SECRET)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(true)
                    .setLocalOnly(true)
                    .build();
        }
    }
}
