/*
 * Supplies per-request values: a nonce of 32 hex characters from a random UUID with its dashes
 * removed, the current time in milliseconds as text, a key from GetKey, a fixed channel id and a
 * device id.
 */
package com.lanvazo.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lanvazo.LanvaZoAppInit;

import java.util.UUID;

import secret.GetKey;

public class RequestParamUtils {
    private static volatile String sDeviceId;

    static {
        // Runs at class load, so LanvaZoAppInit must already hold a context.
        getDeviceId();
    }

    public static String getNonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getTimestamp() {
        return System.currentTimeMillis() + "";
    }

    public static String getKey() {
        return GetKey.getSecureKey();
    }

    /**
     * Double-checked locking on the volatile field computes the id only once, as the MD5 text of
     * ANDROID_ID joined with Build.SERIAL.
     */
    public static String getDeviceId() {
        if (sDeviceId == null) {
            synchronized (RequestParamUtils.class) {
                if (sDeviceId == null) {
                    Context context=LanvaZoAppInit.getInstance().getContext();
                        sDeviceId = Md5Util.md5Hash(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL);
                }
            }
        }
        return sDeviceId;
    }

    /**
     * 获取渠道ID
     */
    public static String getChannelId() {
        return "000002";
    }
}
