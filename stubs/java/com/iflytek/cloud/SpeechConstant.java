// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a vendor jar not on Maven Central.
package com.iflytek.cloud;

/** Parameter names and values for SpeechRecognizer.setParameter. */
public final class SpeechConstant {

    /**
     * Only these names exist here; the SDK's SpeechConstant defines many more.
     */
    public static final String PARAMS = "params";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    public static final String ASR_PTT = "asr_ptt";

    private SpeechConstant() {
    }
}
