// Replacement of android-jungle-mediaplayer (com.jungle.mediaplayer) for this build: told what the
// audio recorder does.
package com.jungle.mediaplayer.recorder;

public interface RecorderListener {

    enum Error {
        /** The microphone could not be opened or the file not written. */
        START_FAILED,
        /** Stopped before any audio was recorded. */
        STOP_FAILED
    }

    void onError(Error error);

    void onStartRecord();

    void onStopRecord();
}
