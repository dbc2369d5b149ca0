// Replacement of android-jungle-mediaplayer (com.jungle.mediaplayer) for this build: told what the
// player does. This build's player never seeks or resumes, so onStartSeek, onSeekComplete and
// onResumed are not called.
package com.jungle.mediaplayer.base;

public interface BaseMediaPlayerListener {
    void onLoading();

    void onLoadFailed();

    void onFinishLoading();

    /** isLocal: the player failed before the media was reached (bad source), not while playing it. */
    void onError(int errorCode, boolean isLocal, String message);

    void onStartPlay();

    void onPlayComplete();

    void onStartSeek();

    void onSeekComplete();

    void onResumed();

    void onPaused();

    void onStopped();
}
