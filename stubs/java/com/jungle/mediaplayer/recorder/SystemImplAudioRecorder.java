// Replacement of android-jungle-mediaplayer (com.jungle.mediaplayer) for this build: records the
// microphone through android.media.MediaRecorder (AAC in an MPEG-4 file) and reports to its
// listener.
package com.jungle.mediaplayer.recorder;

import android.content.Context;
import android.media.MediaRecorder;

public class SystemImplAudioRecorder extends BaseAudioRecorder {

    private final RecorderListener mListener;
    private MediaRecorder mRecorder;

    /** permissionRequester: not used; the caller asks for RECORD_AUDIO itself. */
    public SystemImplAudioRecorder(RecorderListener listener, Object permissionRequester) {
        mListener = listener;
    }

    @Override
    public void startRecord(Context context) {
        if (mRecorder != null) return;
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(mOutputFile);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            mListener.onError(RecorderListener.Error.START_FAILED);
            return;
        }
        mRecorder = recorder;
        mListener.onStartRecord();
    }

    @Override
    public void stopRecord() {
        if (mRecorder == null) return;
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            recorded = false;
        }
        mRecorder.release();
        mRecorder = null;
        if (recorded) mListener.onStopRecord();
        else mListener.onError(RecorderListener.Error.STOP_FAILED);
    }
}
