// Stand-in for the iFlytek speech service (com.iflytek.cloud) in this build. There is no
// recognition engine: a session records the microphone (AudioRecord, 16-bit mono) into the file
// named by ASR_AUDIO_PATH, reports the volume, and on stopListening ends the speech and hands over
// one last result with no words. Callbacks come on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SpeechRecognizer {

    private static final String EMPTY_RESULT = "{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[]}";
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    /** The running session's flag: cleared to end it. */
    private AtomicBoolean mListening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) recognizer.mMain.post(() -> listener.onInit(ErrorCode.SUCCESS));
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) mParams.clear();
        else mParams.put(key, value);
        return true;
    }

    /** Starts a session (ending a running one); returns ErrorCode.SUCCESS or the error also reported to listener. */
    public int startListening(RecognizerListener listener) {
        stopListening();
        String rate = mParams.get(SpeechConstant.SAMPLE_RATE);
        int sampleRate = rate == null ? 16000 : Integer.parseInt(rate);
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) throw new IllegalStateException();
            record.startRecording();
        } catch (RuntimeException e) {
            if (record != null) record.release();
            mMain.post(() -> listener.onError(new SpeechError(ErrorCode.ERROR_AUDIO_RECORD, "录音失败")));
            return ErrorCode.ERROR_AUDIO_RECORD;
        }
        AtomicBoolean listening = new AtomicBoolean(true);
        mListening = listening;
        AudioRecord audio = record;
        String path = mParams.get(SpeechConstant.ASR_AUDIO_PATH);
        boolean wav = "wav".equals(mParams.get(SpeechConstant.AUDIO_FORMAT));
        new Thread(() -> record(audio, sampleRate, path, wav, listening, listener), "SpeechRecognizer").start();
        return ErrorCode.SUCCESS;
    }

    /** Ends the running session, if any: its speech ends and its last result follows. */
    public void stopListening() {
        if (mListening != null) mListening.set(false);
        mListening = null;
    }

    private void record(AudioRecord audio, int sampleRate, String path, boolean wav, AtomicBoolean listening,
                        RecognizerListener listener) {
        mMain.post(listener::onBeginOfSpeech);
        byte[] buffer = new byte[2048];
        int peak = 0;
        long reported = 0;
        long written = 0, started = System.currentTimeMillis();
        SpeechError error = null;
        try (RandomAccessFile file = path == null ? null : new RandomAccessFile(path, "rw")) {
            if (file != null) {
                file.setLength(0);
                if (wav) file.write(new byte[44]);
            }
            // The loop runs until stopListening clears the flag or a read or write fails; unlike
            // the real SDK, no stretch of silence ends it.
            while (listening.get()) {
                int read = audio.read(buffer, 0, buffer.length);
                if (read < 0) throw new IOException("AudioRecord.read " + read);
                if (file != null) file.write(buffer, 0, read);
                // Paced to real time where the read does not wait for the microphone (a host without one).
                written += Math.max(read, 0);
                long ahead = written * 1000 / (sampleRate * 2) - (System.currentTimeMillis() - started);
                if (ahead > 0) Thread.sleep(ahead);
                for (int i = 0; i + 1 < read; i += 2) {
                    peak = Math.max(peak, Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8))));
                }
                // The volume (the loudest sample since the last report, 0..30) goes out every 100 ms.
                long now = SystemClock.uptimeMillis();
                if (read > 0 && now - reported >= 100) {
                    int volume = peak * 30 / 32768;
                    byte[] data = Arrays.copyOf(buffer, read);
                    mMain.post(() -> listener.onVolumeChanged(volume, data));
                    reported = now;
                    peak = 0;
                }
            }
            if (file != null && wav) writeWavHeader(file, sampleRate);
        } catch (IOException | InterruptedException e) {
            error = new SpeechError(ErrorCode.ERROR_AUDIO_RECORD, "录音失败：" + e.getMessage());
        } finally {
            audio.stop();
            audio.release();
        }
        SpeechError failure = error;
        mMain.post(() -> {
            if (failure != null) {
                listener.onError(failure);
                return;
            }
            listener.onEndOfSpeech();
            // Exactly one result comes, marked last and holding no words, whatever was said; the
            // real SDK sends the recognised text, often in several pieces numbered by sn, with ls
            // true only on the final one.
            listener.onResult(new RecognizerResult(EMPTY_RESULT), true);
        });
    }

    private static void writeWavHeader(RandomAccessFile file, int sampleRate) throws IOException {
        int dataSize = (int) file.length() - 44;
        file.seek(0);
        file.writeBytes("RIFF");
        file.writeInt(Integer.reverseBytes(36 + dataSize));
        file.writeBytes("WAVEfmt ");
        file.writeInt(Integer.reverseBytes(16));
        file.writeShort(Short.reverseBytes((short) 1));
        file.writeShort(Short.reverseBytes((short) 1));
        file.writeInt(Integer.reverseBytes(sampleRate));
        file.writeInt(Integer.reverseBytes(sampleRate * 2));
        file.writeShort(Short.reverseBytes((short) 2));
        file.writeShort(Short.reverseBytes((short) 16));
        file.writeBytes("data");
        file.writeInt(Integer.reverseBytes(dataSize));
    }
}
