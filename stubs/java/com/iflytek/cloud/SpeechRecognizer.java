// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a vendor jar not on Maven Central.
// Plain stand-in: there is no speech engine in this build. Initialising reports a non-zero code, and every
// listening session ends at once in onError with NOT_AVAILABLE; nothing is recorded or sent.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** The stand-in's own error code: speech recognition is not available in this build. */
    public static final int NOT_AVAILABLE = 29999;
    private static final String NOT_AVAILABLE_TEXT = "语音识别不可用";

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    /**
     * onInit always gets NOT_AVAILABLE, posted to the main thread, where the SDK reports 0 once
     * its engine is ready.
     */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mMain.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(NOT_AVAILABLE);
                }
            });
        }
        return recognizer;
    }

    /** Stores the value; a null value removes the parameter (null for PARAMS clears them all). */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            mParameters.clear();
        } else if (value == null) {
            mParameters.remove(key);
        } else {
            mParameters.put(key, value);
        }
        return true;
    }

    /** Returns NOT_AVAILABLE, and the listener hears the same through onError. */
    public int startListening(final RecognizerListener listener) {
        if (listener != null) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError(NOT_AVAILABLE, NOT_AVAILABLE_TEXT));
                }
            });
        }
        return NOT_AVAILABLE;
    }

    /**
     * Empty here because no session ever runs; in the SDK it ends recording and waits for the
     * final result.
     */
    public void stopListening() {
    }

    public void cancel() {
        mMain.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        mMain.removeCallbacksAndMessages(null);
        mParameters.clear();
        return true;
    }
}
