// Stand-in for the TalkingData analytics service (com.tendcloud.tenddata) in this build: every
// call is accepted and nothing is recorded or sent.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    /**
     * Every method is a no-op here, unlike TalkingData's agent, which records and uploads the
     * analytics data.
     */
    public static void init(Context context, String appId, String channelId) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
