// Stand-in for RealNameUtils of the embedded real-name JS-SDK (com.eldero.android), the entry of the vendor's
// face-based real-name authentication (its own screens, servers and liveness SDK are not part of this build).
// Plain stand-in: setFaceData and setFaceByToken run no check and report onFail on the main thread; it never reports a pass.
package com.eldero.android.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class RealNameUtils {

    private static final RealNameUtils INSTANCE = new RealNameUtils();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private RealNameUtils() {
    }

    public static RealNameUtils getInstance() {
        return INSTANCE;
    }

    public void setFaceData(Activity activity, String name, String idCard, String mobile, final RealCallBack callBack) {
        notAvailable(callBack);
    }

    /** Face check of the user behind a platform login token; same as setFaceData here. */
    public void setFaceByToken(Activity activity, String token, String userType, final RealCallBack callBack) {
        notAvailable(callBack);
    }

    private void notAvailable(final RealCallBack callBack) {
        if (callBack == null) {
            return;
        }
        mMain.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail("人脸认证服务不可用");
            }
        });
    }
}
