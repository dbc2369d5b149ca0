/*
 * Parses text into numbers, booleans or strings after removing every comma, so "1,234" becomes
 * 1234. The generic convert returns null on empty input, on a parse failure or for an unsupported
 * class. The typed overloads return the caller's default in those cases instead.
 */
package com.solnorio.android.common;

import android.text.TextUtils;

public class WeConverters {

    public static <T> T convert(String str, Class<T> clazz) {
        if (!TextUtils.isEmpty(str)) {
            try {
                str = str.replace(",", "");
                // Checks run in this order and test whether clazz is a supertype of each box type,
                // so passing Object.class yields a Boolean. Boolean.parseBoolean gives true only
                // for "true" in any letter case.
                if (clazz.isAssignableFrom(Boolean.class)) {
                    return (T) Boolean.valueOf(Boolean.parseBoolean(str));
                } else if (clazz.isAssignableFrom(Integer.class)) {
                    return (T) Integer.valueOf(Integer.parseInt(str));
                } else if (clazz.isAssignableFrom(Long.class)) {
                    return (T) Long.valueOf(Long.parseLong(str));
                } else if (clazz.isAssignableFrom(Float.class)) {
                    return (T) Float.valueOf(Float.parseFloat(str));
                } else if (clazz.isAssignableFrom(Double.class)) {
                    return (T) Double.valueOf(Double.parseDouble(str));
                } else if (clazz.isAssignableFrom(String.class)) {
                    return (T) String.valueOf(str);
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static double convert(String str, double defaultValue) {
        if (!TextUtils.isEmpty(str)) {
            try {
                str = str.replace(",", "");
                return Double.parseDouble(str);
            } catch (Exception ignored) {
            }
        }

        return defaultValue;
    }

    public static int convert(String str, int defaultValue) {
        if (!TextUtils.isEmpty(str)) {
            try {
                str = str.replace(",", "");
                // Text such as "12.5" or "3000000000" makes parseInt throw, and the default is
                // returned.
                return Integer.parseInt(str);
            } catch (Exception ignored) {
            }
        }
        return defaultValue;
    }

    public static long convert(String str, long defaultValue) {
        if (!TextUtils.isEmpty(str)) {
            try {
                str = str.replace(",", "");
                return Long.parseLong(str);
            } catch (Exception ignored) {
            }
        }
        return defaultValue;
    }
}
