// Plain stand-in for the entry class of the bank's payment SDK (CCPay), which is not part of the
// source nor served by Maven Central. No payment can be made in this build: every payment request
// is answered, asynchronously on the main thread, with an unpaid result (FAIL, or
// FAIL_INVALID_PARAMS for missing parameters). Nothing is paid and nothing is sent.
package com.zalreria.wjrcb.ccpaymentlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Process-wide singleton. getInstance and clear are synchronized on the class, and payCallback is
 * static, so a screen that registered it keeps receiving results until clear.
 */
public class CCPay {

    /** Told the outcome of the payment in progress (also by the UnionPay and WeChat screens). */
    public static CCPayCallback payCallback;

    private static CCPay sInstance;

    /**
     * Posts to the main looper, so done() runs on the main thread after reqPaymentAsync has
     * returned.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private CCPay() {
    }

    /**
     * context is not used; the same instance comes back until clear() drops it.
     */
    public static synchronized CCPay getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CCPay();
        }
        return sInstance;
    }

    /**
     * Test (true) or production environment: picks the service address and the UnionPay mode,
     * and turns logging on in the test environment.
     */
    public static void setDebugMode(boolean debug) {
        // These are static fields of CCBuildCofig, so the switch affects everything that reads
        // them and belongs before the first request.
        CCBuildCofig.isDebugMode = debug;
        CCBuildCofig.SVC_URL = debug ? CCBuildCofig.TEST_SVC_URL_HEAD : CCBuildCofig.PROD_SVC_URL_HEAD;
        CCBuildCofig.unpayServerMode = debug ? "00" : "01";
    }

    /**
     * Asks to pay the order of token for merchant merNo. The callback is told the outcome; in
     * this build always an unpaid one.
     */
    public void reqPaymentAsync(String merNo, String token, String sign, CCPayCallback callback) {
        // Replaces any earlier callback. The posted task reads payCallback when it runs, so two
        // quick requests both report to the second callback.
        payCallback = callback;
        final CCPayResult result;
        // If any one of the three fields is empty, the request gets the invalid-parameter result
        // instead of the general failure.
        if (StringUtils.isEmpty(merNo) || StringUtils.isEmpty(token) || StringUtils.isEmpty(sign)) {
            result = new CCPayResult(CCConstants.FAIL_INVALID_PARAMS,
                    CCConstants.APP_INVALID_PARAMS_ERR_CODE, "参数不完整");
        } else {
            LogUtils.w("payment is not available in this build, merNo: " + merNo);
            result = new CCPayResult(CCConstants.RESULT_FAIL,
                    CCConstants.APP_UNKNOWN_ERR_CODE, "支付功能暂不可用");
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CCPayCallback target = payCallback;
                if (target != null) {
                    target.done(result);
                }
            }
        });
    }

    /**
     * Forgets the payment in progress and the SDK instance.
     */
    public static synchronized void clear() {
        // Clearing the callback and removing queued posts means that a result not yet delivered is
        // dropped; the next getInstance builds a new instance.
        payCallback = null;
        if (sInstance != null) {
            sInstance.mHandler.removeCallbacksAndMessages(null);
            sInstance = null;
        }
    }
}
