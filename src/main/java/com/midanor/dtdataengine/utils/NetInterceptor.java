/*
 * Runs before the request goes further: when the active network is missing or not connected it
 * throws at once, and otherwise it passes the original request on untouched, so it can block a
 * request but never alters one.
 */
package com.midanor.dtdataengine.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.midanor.dtdataengine.DataRepository;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a request at once when the device has no connected network, instead of waiting for the
 * connect timeout. The IOException reaches the Retrofit onFailure callback, where the repositories
 * turn it into their network error text.
 */
public class NetInterceptor implements Interceptor {

    static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The check comes before chain.proceed, so a blocked request never opens a connection.
        if (!isNetworkConnected()) {
            throw new IOException(NET_ERROR);
        }
        return chain.proceed(chain.request());
    }

    /**
     * Reports true when the state cannot be read (no Application set yet, no ConnectivityManager,
     * or no permission to read it), so the request is then sent as usual.
     */
    private static boolean isNetworkConnected() {
        if (DataRepository.sApplication == null) {
            return true;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) DataRepository.sApplication
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return true;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no active network, which counts as
            // disconnected.
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return true;
        }
    }
}
