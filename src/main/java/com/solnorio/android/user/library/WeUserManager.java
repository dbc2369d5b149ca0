/*
 * Stores one user as JSON under a single preferences key and parses it back into whatever class
 * the caller passes.
 */
package com.solnorio.android.user.library;

import com.google.gson.Gson;
import com.solnorio.android.common.WeConfigManager;

/**
 * Keeps the signed-in user in the WeConfigManager preferences, as JSON.
 */
public class WeUserManager {

    private static final String SP_USER_KEY = "sp_we_user";

    private WeUserManager() {
    }

    public static void saveUser(Object user) {
        // Null is written as the empty string, which is also the default that getUser reads.
        WeConfigManager.save(SP_USER_KEY, user == null ? "" : new Gson().toJson(user));
    }

    /**
     * The saved user, or null when none is saved.
     */
    public static <T> T getUser(Class<T> cls) {
        return new Gson().fromJson(WeConfigManager.get(SP_USER_KEY, ""), cls);
    }
}
