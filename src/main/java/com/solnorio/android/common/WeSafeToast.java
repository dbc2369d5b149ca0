/*
 * Wraps a Toast so that showing it after its window has gone is logged instead of thrown.
 */
package com.solnorio.android.common;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Toast whose show() swallows the BadTokenException some systems throw when the window it was
 * made for has gone.
 */
public class WeSafeToast {
    private final Toast mToast;

    private WeSafeToast(Toast toast) {
        mToast = toast;
    }

    public static WeSafeToast makeText(Context context, String msg, int duration) {
        // The Toast is created immediately; only show is guarded.
        return new WeSafeToast(Toast.makeText(context, msg, duration));
    }

    public void show() {
        try {
            mToast.show();
        } catch (WindowManager.BadTokenException e) {
            // The error is logged and the toast is dropped, so callers never see the exception.
            WeLog.e("WeSafeToast", "toast window gone", e);
        }
    }
}
