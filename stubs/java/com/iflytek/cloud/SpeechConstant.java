// Stand-in for the iFlytek speech service (com.iflytek.cloud) in this build: parameter names.
package com.iflytek.cloud;

public class SpeechConstant {
    /** With a null value: clears every parameter. */
    public static final String PARAMS = "params";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    /** Hz of the recorded audio (16000 if not set). */
    public static final String SAMPLE_RATE = "sample_rate";
    public static final String VAD_BOS = "vad_bos";
    /**
     * Stored by setParameter but never read by this stub's recognizer, so trailing silence does
     * not end a session as it does in the real SDK.
     */
    public static final String VAD_EOS = "vad_eos";
    public static final String ASR_PTT = "asr_ptt";
    /** "wav": the audio file gets a WAV header; otherwise it holds raw 16-bit PCM. */
    public static final String AUDIO_FORMAT = "audio_format";
    /** File the session's audio is saved to (none if not set). */
    public static final String ASR_AUDIO_PATH = "asr_audio_path";
}
