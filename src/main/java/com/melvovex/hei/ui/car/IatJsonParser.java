/*
 * Turns one dictation result JSON into plain text by joining the first candidate word of each
 * segment in order.
 */
package com.melvovex.hei.ui.car;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 听写结果解析：识别结果 {"sn":..,"ws":[{"cw":[{"w":"词"}..]}..]} 中每段取第一个候选词拼成文字
 */
public class IatJsonParser {

    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            // A missing or non-array "ws" throws JSONException. It is caught below and an empty
            // string is returned.
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // Only candidate 0 is used. For segments with first words "a" and "b" the result
                // is "ab". A bad segment stops the loop, and the words read so far are still
                // returned.
                text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
