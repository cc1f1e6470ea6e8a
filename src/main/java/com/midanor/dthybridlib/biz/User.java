/*
 * Bridge handlers for user data: both methods match the BridgeHandler signature, ignore the page's
 * data and pass the answer channel to the hosting HybridActivity, which answers through it. The
 * context must be a HybridActivity, or the cast throws ClassCastException.
 */
package com.midanor.dthybridlib.biz;

import android.content.Context;

import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;

public class User {
    private Context mContext;

    public User(BridgeWebView webView, Context context) {
        mContext = context;
    }

    public void getUserInfo(String data, CallBackFunction function) {
        ((HybridActivity) mContext).getUserInfo(function);
    }

    public void fetchToken(String data, CallBackFunction function) {
        ((HybridActivity) mContext).fetchToken(function);
    }
}
