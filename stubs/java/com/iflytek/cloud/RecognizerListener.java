// Stand-in for the iFlytek speech service (com.iflytek.cloud) in this build: told what a listening
// session does, on the main thread.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
    /** volume 0..30, data: the audio just read. */
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    /** Not called here. */
    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
