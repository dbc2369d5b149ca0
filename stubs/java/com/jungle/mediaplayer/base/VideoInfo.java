// Replacement of android-jungle-mediaplayer (com.jungle.mediaplayer) for this build: what to play.
package com.jungle.mediaplayer.base;

public class VideoInfo {

    private final String mUrl;

    /** url: an http(s) address, a file path or a content URI. */
    public VideoInfo(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
