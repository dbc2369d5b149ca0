/*
 * Reads values from the current theme. resolveResourceId returns the resource id an attribute
 * points to, or 0 when the theme does not define it. getAttrColor returns the attribute's resolved
 * data, and falls back to the library's red color resource when resolution fails.
 */
package com.lorrivex.sunflower.view.utils;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.util.TypedValue;

import com.solnorio.android.support.library.R;

@SuppressWarnings("unused")
public final class Resources2 {


    public static int resolveResourceId(Context con, @AttrRes int attr) {
        TypedValue typedValue = new TypedValue();
        boolean success = con.getTheme().resolveAttribute(attr, typedValue, true);
        return success ? typedValue.resourceId : 0;
    }

    public static int getAttrColor(Context context, @AttrRes int attr) {
        TypedValue typedValue = new TypedValue();
        boolean success = context.getTheme().resolveAttribute(attr, typedValue, true);

        return success ? typedValue.data : getColor(context, R.color.red);
    }

    public static int getColor(Context context, @ColorRes int color) {
        return context.getResources().getColor(color);
    }

}
