/*
 * Forwards the page's payment calls to the CCPay client: switching its debug mode, starting an
 * asynchronous payment, and clearing its state. pay reads the merchant number, token and
 * signature, starts the request, and answers the bridge callback on the UI thread once CCPay calls
 * done.
 */
package com.midanor.dthybridlib.biz;

import android.app.Activity;
import android.content.Context;

import com.zalreria.wjrcb.ccpaymentlib.CCPay;
import com.zalreria.wjrcb.ccpaymentlib.CCPayCallback;
import com.zalreria.wjrcb.ccpaymentlib.CCPayResult;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;

import org.json.JSONObject;

public class PayUtil {
    protected Context mContext;
    protected BridgeWebView mBridgeWebView;

    public PayUtil(BridgeWebView mBridgeWebView, Context mContext) {
        this.mContext = mContext;
        this.mBridgeWebView = mBridgeWebView;
    }

    public void setDebugMode(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // mode defaults to 1, and here 1 turns debug mode on; no callback is sent on success.
            int mode = jsonObject.optInt("mode", 1);
            CCPay.setDebugMode(mode == 1);
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new FailResult().toJson());
        }
    }

    public void pay(String data, final CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Here mode also defaults to 1, but only a value other than 1 turns debug mode on; a
            // missing token, sign or merNo is sent as an empty string.
            int mode = jsonObject.optInt("mode", 1);
            String token = jsonObject.optString("token", "");
            String sign = jsonObject.optString("sign", "");
            String merNo = jsonObject.optString("merNo", "");
            CCPay.setDebugMode(mode != 1);
            CCPay.getInstance(mContext).reqPaymentAsync(merNo, token, sign, new CCPayCallback() {
                public void done(final CCPayResult ccPayResult) {
                    try {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Passes CCPay's result unchanged inside a SuccessResult, whatever
                                // the payment outcome.
                                callBackFunction.onCallBack(new SuccessResult(ccPayResult.getResult()).toJson());
                            }
                        });

                    } catch (Exception e) {
                        // Reached only if posting to the UI thread fails, for example when
                        // mContext is not an Activity; this reply then runs on whichever thread
                        // CCPay called done from.
                        callBackFunction.onCallBack(new FailResult().toJson());
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

    public void clear(String data, CallBackFunction function) {
        // No callback is sent back.
        CCPay.clear();
    }
}
