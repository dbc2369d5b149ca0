// Stand-in for the iFlytek speech service (com.iflytek.cloud) in this build: an error of a session.
package com.iflytek.cloud;

public class SpeechError {

    private final int mCode;
    private final String mDescription;

    public SpeechError(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? mDescription + "（错误码：" + mCode + "）" : mDescription;
    }
}
