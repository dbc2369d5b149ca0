// Replacement of android-jungle-mediaplayer (com.jungle.mediaplayer) for this build: an audio
// recorder writing to a file.
package com.jungle.mediaplayer.recorder;

import android.content.Context;

public abstract class BaseAudioRecorder {

    protected String mOutputFile;

    public void setOutputFile(String path) {
        mOutputFile = path;
    }

    public abstract void startRecord(Context context);

    /** Does nothing when not recording. */
    public abstract void stopRecord();
}
