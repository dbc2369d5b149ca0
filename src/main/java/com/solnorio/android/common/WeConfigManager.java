/*
 * Gives static access to one SharedPreferences file held by a single shared instance. init, with
 * the default file name or a given one, must run before any getter, remove or save, since each of
 * them dereferences that instance. Calling init again replaces the instance and sends all later
 * calls to the new file. Reads pass straight to the typed getters with the caller's default.
 */
package com.solnorio.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Set;

public class WeConfigManager {

    public static final String SP_FILE_NAME = "sp_we_config";

    public static void init(Context context) {
        init(context, SP_FILE_NAME);
    }

    public static void init(Context context, String fileName) {
        sConfigManager = new WeConfigManager();
        sConfigManager.mPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        sConfigManager.initConfig();
    }

    private static WeConfigManager sConfigManager;
    private SharedPreferences mPreferences;

    private WeConfigManager() {
    }

    private void initConfig() {
    }

    public static SharedPreferences getSharedPreferences() {
        return sConfigManager.mPreferences;
    }

    public static boolean get(String key, boolean defaultValue) {
        return sConfigManager.mPreferences.getBoolean(key, defaultValue);
    }

    public static int get(String key, int defaultValue) {
        return sConfigManager.mPreferences.getInt(key, defaultValue);
    }

    public static long get(String key, long defaultValue) {
        return sConfigManager.mPreferences.getLong(key, defaultValue);
    }

    public static String get(String key, String defaultValue) {
        return sConfigManager.mPreferences.getString(key, defaultValue);
    }

    /**
     * Does nothing for an empty or null key.
     */
    public static void remove(String key) {
        if (sConfigManager.mPreferences != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor edit = sConfigManager.mPreferences.edit();
            edit.remove(key);
            edit.apply();
        }
    }

    /**
     * Picks the editor method by the value's runtime type, in the order shown. Any other non-null
     * object is stored as its toString text, and null is stored as an empty string, so a later
     * get(key, String) returns "" rather than the default. A Set is cast as a set of Strings.
     * Empty keys are ignored, and apply writes to disk asynchronously.
     */
    public static void save(String key, Object value) {
        if (sConfigManager.mPreferences != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor edit = sConfigManager.mPreferences.edit();
            if (value instanceof Boolean) {
                edit.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                edit.putInt(key, (int) value);
            } else if (value instanceof Long) {
                edit.putLong(key, (long) value);
            } else if (value instanceof Float) {
                edit.putFloat(key, (float) value);
            } else if (value instanceof String) {
                edit.putString(key, (String) value);
            } else if (value instanceof Set) {
                edit.putStringSet(key, (Set<String>) value);
            } else if (value != null) {
                edit.putString(key, value.toString());
            } else {
                edit.putString(key, "");
            }
            edit.apply();
        }
    }
}
