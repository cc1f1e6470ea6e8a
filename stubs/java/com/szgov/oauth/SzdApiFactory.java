// Stand-in for the Suzhou gov sign-in SDK (com.szgov.oauth.SzdApiFactory), a vendor SDK not on Maven Central.
// Plain stand-in: the sign-in app cannot be reached from this build, so it counts as not installed, and a sign-in
// request is answered on the main thread with a refusal (status "-1", no auth code). Nothing is sent.
package com.szgov.oauth;

import android.os.Handler;
import android.os.Looper;

public final class SzdApiFactory {

    /** Status of the refusal: sign-in is not available in this build. */
    public static final String STATUS_NOT_AVAILABLE = "-1";

    private SzdApiFactory() {
    }

    public static ISzdApi createSzdAPI() {
        return new ISzdApi() {
            private String mAppKey;

            @Override
            public boolean registerApp(String appKey) {
                mAppKey = appKey;
                return true;
            }

            @Override
            public boolean isSzdAppInstalled() {
                return false;
            }

            @Override
            public void sendOauthRequest(final RequestCallback callback, String scope, final String nonce) {
                if (callback == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAuthResponse(new AuthResponse(STATUS_NOT_AVAILABLE, null, nonce));
                    }
                });
            }
        };
    }
}
