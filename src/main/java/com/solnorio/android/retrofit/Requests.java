/*
 * Builds OkHttp request bodies by serializing a map to JSON text with org.json.
 */
package com.solnorio.android.retrofit;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class Requests {

    public static RequestBody create(Map<String, Object> params) {
        // The default media type is JSON with UTF-8.
        return create("application/json; charset=utf-8", params);
    }

    public static RequestBody create(String mediaType, Map<String, Object> params) {
        // Nested maps and collections become nested JSON.
        return RequestBody.create(MediaType.parse(mediaType), new JSONObject(params).toString());
    }
}
