/*
 * Caches the screen width in pixels, read at init, and converts dp to pixels using the current
 * density.
 */
package com.solnorio.android.common;

import android.content.Context;

/**
 * Screen size and dp conversion. init is called once when the app starts.
 */
public final class WeDisplays {
    /** Screen width in pixels. */
    public static int sWidth;

    private WeDisplays() {
    }

    public static void init(Context context) {
        // sWidth stays 0 until init has run.
        sWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
