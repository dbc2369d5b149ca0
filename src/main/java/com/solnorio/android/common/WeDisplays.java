package com.solnorio.android.common;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen size and dp conversion.
 */
public final class WeDisplays {
    /** Screen width in pixels. */
    public static int sWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    private WeDisplays() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
