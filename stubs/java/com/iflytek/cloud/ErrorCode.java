// Stand-in for the iFlytek speech service (com.iflytek.cloud) in this build: result codes.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** The microphone could not be read or the audio file not written. */
    public static final int ERROR_AUDIO_RECORD = 20006;
}
