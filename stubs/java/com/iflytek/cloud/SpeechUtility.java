// Stand-in for the iFlytek speech service (com.iflytek.cloud) in this build: there is no account
// to sign in to, so the app id is accepted and nothing else happens.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static final SpeechUtility sUtility = new SpeechUtility();

    public static SpeechUtility createUtility(Context context, String params) {
        return sUtility;
    }
}
