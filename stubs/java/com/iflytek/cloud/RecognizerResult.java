// Stand-in for the iFlytek speech service (com.iflytek.cloud) in this build: a result of a session.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String mJson;

    public RecognizerResult(String json) {
        mJson = json;
    }

    /** JSON: {"sn": piece number, "ls": last piece, "ws": [{"cw": [{"w": word}]}...]}. */
    public String getResultString() {
        return mJson;
    }
}
