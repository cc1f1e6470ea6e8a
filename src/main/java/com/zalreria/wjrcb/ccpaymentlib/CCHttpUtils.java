/*
 * Sends the order-token form to the payment service as an asynchronous POST and hands the response
 * to the caller's OkHttp Callback.
 */
package com.zalreria.wjrcb.ccpaymentlib;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CCHttpUtils {

    public static void getOrderData(String merNo, String token, String sign, Callback callback) {
        // Each call builds a new client, with a 30-second connect timeout and a 40-second read
        // timeout.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .build();
        String url = CCBuildCofig.SVC_URL + CCBuildCofig.getOrderDataUrl;
        LogUtils.w("http url:" + url);
        FormBody formBody = new FormBody.Builder()
                .add("service", "AppPayOrderTokenService")
                .add("method", "submit")
                .add("version", "1.0.0.0")
                .add("_MerNo", merNo)
                .add("Token", token)
                .add("_Signature", sign)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody).build();
        // enqueue returns at once, and the callback runs on an OkHttp worker thread, so any UI
        // work must be posted back to the main thread.
        okHttpClient.newCall(request).enqueue(callback);
    }
}
