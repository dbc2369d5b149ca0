/*
 * Shows toasts from any thread. show with a duration runs directly on the main thread, or posts to
 * the main looper from any other thread. safeShow builds the toast with WeSafeToast, skips
 * Activities that are finishing and sends any thrown error to WeLog. The other entry points only
 * resolve resource strings, pick a length and drop null contexts.
 */
package com.solnorio.android.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class WeToast {

    private static long sLastTime;

    private static final long MAX_DURATION = 2000;

    /**
     * Allows at most one toast per 2000 ms: with calls at 0, 1500 and 2100 ms after the last shown
     * one, only the first and third show. The timestamp is updated even when context is null, so a
     * null call also suppresses the next two seconds.
     */
    public static void showTips(final Context context, String msg) {
        long curTime = System.currentTimeMillis();
        if (curTime - sLastTime > MAX_DURATION) {
            if (context != null) {
                show(context, msg, Toast.LENGTH_SHORT);
            }
            sLastTime = System.currentTimeMillis();
        }
    }

    public static void show(final Context context, String msg) {
        if (context != null) {
            show(context, msg, Toast.LENGTH_LONG);
        }
    }

    public static void showShort(final Context context, String msg) {
        if (context != null) {
            show(context, msg, Toast.LENGTH_SHORT);
        }
    }

    public static void showShort(final Context context, int resId) {
        if (context != null) {
            String msg = context.getString(resId);
            show(context, msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Unlike showShort with an id, this shows the string for LENGTH_LONG.
     */
    public static void show(final Context context, int resId) {
        if (context != null) {
            String msg = context.getString(resId);
            show(context, msg);
        }
    }

    public static void show(final Context context, final String msg, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            safeShow(context, msg, duration);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    safeShow(context, msg, duration);
                }
            });
        }
    }

    private static void safeShow(Context context, String msg, int duration) {
        if (context != null) {
            try {
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        WeSafeToast.makeText(context, msg, duration).show();
                    }
                } else {
                    WeSafeToast.makeText(context, msg, duration).show();
                }
            } catch (Throwable t) {
                WeLog.e("", "", t);
            }
        }
    }
}
