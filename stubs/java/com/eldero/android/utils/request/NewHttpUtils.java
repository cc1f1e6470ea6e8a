// Stand-in for NewHttpUtils of the embedded real-name JS-SDK (com.eldero.android), the client of the vendor's
// JPaaS face-authentication gateway; its protocol and server are not available to this build.
// Plain stand-in: execute() answers with onFail on the main thread; nothing is sent.
package com.eldero.android.utils.request;

import android.os.Handler;
import android.os.Looper;

import com.eldero.android.utils.http.callback.RequestCallBack;

public final class NewHttpUtils {

    /** Error number passed to onFail: the gateway is not available in this build. */
    public static final int NOT_AVAILABLE = -1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NewHttpUtils() {
    }

    public static NewHttpUtils jpaasPost(String serviceCode, String method) {
        return new NewHttpUtils();
    }

    public NewHttpUtils upForms(String bizContent) {
        return this;
    }

    public void execute(final RequestCallBack<String> callBack) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail(NOT_AVAILABLE, "核验服务不可用");
            }
        });
    }
}
