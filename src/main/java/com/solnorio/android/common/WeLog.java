/*
 * Wraps android.util.Log so that every call is dropped unless logging is switched on with
 * setEnabled, and the flag starts false. The one-argument d uses the tag "Logger", and d with a
 * message and a throwable uses an empty tag. i also skips empty or null messages.
 */
package com.solnorio.android.common;

import android.text.TextUtils;
import android.util.Log;

public class WeLog {

    /**
     * Static and unsynchronized; every wrapper reads it on each call.
     */
    private static boolean sEnabled;

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void d(String msg) {
        if (sEnabled) {
            d("Logger", msg);
        }
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (sEnabled) {
            Log.d(tag, msg, tr);
        }
    }

    public static void d(String msg, Throwable tr) {
        if (sEnabled) {
            Log.d("", msg, tr);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sEnabled) {
            Log.e(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (sEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sEnabled) {
            if (!TextUtils.isEmpty(msg)) {
                Log.i(tag, msg);
            }
        }
    }

}
