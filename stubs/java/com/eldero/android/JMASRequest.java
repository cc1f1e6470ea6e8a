// Stand-in for JMASRequest of the embedded real-name JS-SDK (com.eldero.android), the signed client of the
// vendor's JMAS service gateway; its protocol, keys and server are not available to this build.
// Plain stand-in: every request is answered with onFail on the main thread; nothing is sent.
package com.eldero.android;

import android.os.Handler;
import android.os.Looper;

import com.eldero.android.utils.http.callback.RequestCallBack;

import java.util.Map;

public final class JMASRequest {

    /** Error number passed to onFail: the gateway is not available in this build. */
    public static final int NOT_AVAILABLE = -1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private JMASRequest() {
    }

    public static void createSigh(String serviceCode, String method, Map<String, String> params,
                                  final RequestCallBack<String> callBack) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail(NOT_AVAILABLE, "服务不可用");
            }
        });
    }
}
