/*
 * Static Gson helpers that convert between JSON text and objects or StringMap values; each call
 * builds a fresh Gson, so no state is shared.
 */
package com.melvovex.hei.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.utils.StringMap;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Json 辅助类
 */
public final class Json {

    private Json() {
    }

    /**
     * json -> string
     *
     * @param json
     */
    public static String encode(StringMap json) {
        // Serializes the map underlying the StringMap with Gson defaults, which leave out null
        // entries.
        return new Gson().toJson(json.map());
    }

    /**
     * object -> string
     *
     * @param value
     */
    public static String encode(Object value) {
        // Unlike the StringMap overload, this writes null fields as JSON null.
        return new GsonBuilder().serializeNulls().create().toJson(value);
    }

    /**
     * string -> object
     *
     * @param value
     */
    public static <T> T decode(String value, Class<T> classOfT) {
        return new Gson().fromJson(value, classOfT);
    }

    /**
     * string -> json
     *
     * @param value
     */
    public static StringMap decode(String value) {
        // The anonymous TypeToken captures the generic Map type, so Gson returns a string-keyed
        // map.
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> map = new Gson().fromJson(value, type);
        return new StringMap(map);
    }
}
