// Stand-in for Alibaba's real-person verification SDK (com.alibaba.security.rp.RPSDK), a vendor SDK not on Maven
// Central. Plain stand-in: no verification can run in this build, so every start reports AUDIT_NOT (not verified)
// on the main thread; it never reports a pass and sends nothing.
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class RPSDK {

    /** The code passed with AUDIT_NOT: verification is not available in this build. */
    public static final String CODE_NOT_AVAILABLE = "-1";

    public enum AUDIT {
        AUDIT_PASS,
        AUDIT_FAIL,
        AUDIT_NOT
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }

    private RPSDK() {
    }

    public static void start(String verifyToken, Context context, RPCompletedListener listener) {
        notVerified(listener);
    }

    public static void startVerifyByNative(String verifyToken, Context context, RPCompletedListener listener) {
        notVerified(listener);
    }

    private static void notVerified(final RPCompletedListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuditResult(AUDIT.AUDIT_NOT, CODE_NOT_AVAILABLE);
            }
        });
    }
}
