/*
 * Keeps the push device registration in step with the app's own server. getServerUrl finds the
 * address in the manifest meta-data or the server.url system property, and getService builds a
 * Retrofit client for it and keeps it until the address changes. bindDevice and updateDevice post
 * a body made by baseBody, plus their device ids, through that client. The only shared state is
 * the cached service and the address it was built for, and both are guarded by the class lock.
 */
package com.midanor.android.pushlib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.midanor.android.pushlib.bean.Response;
import com.midanor.android.pushlib.util.RomUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 推送配置：本地保存的注册号（SharedPreferences），推送服务器地址，以及向服务器绑定/更新设备注册号。
 * <p>
 * The push server is the app's own: its address is the application's meta-data
 * {@link #META_SERVER_URL}, or else the system property {@link #PROPERTY_SERVER_URL} (the address
 * the rest of the app uses). The optional meta-data {@link #META_APP_KEY} names the app to the
 * server. No vendor push service is contacted here.
 */
public class PushConfigManager {

    public static final String SP_FILE_NAME = "midanor_push_config";
    public static final String SP_KEY_CLIENT_ID = "client_id";

    public static final String META_SERVER_URL = "com.midanor.pushlib.SERVER_URL";
    public static final String META_APP_KEY = "com.midanor.pushlib.APP_KEY";
    /**
     * App reads the same property name for its server address, so one setting points both at the
     * same host; App strips the trailing slash that getServerUrl adds here.
     */
    public static final String PROPERTY_SERVER_URL = "server.url";

    private static PushDeviceService sService;
    private static String sServiceUrl;

    private PushConfigManager() {
    }

    /**
     * 设备注册号去掉首尾及中间的空白（换行、空格），null 为空串。
     */
    public static String formatDeviceId(String deviceId) {
        if (deviceId == null) {
            return "";
        }
        // Removes every run of whitespace anywhere in the text, not only at the ends: " ab cd\n"
        // becomes "abcd".
        return deviceId.replaceAll("\\s+", "");
    }

    /**
     * 向服务器绑定设备注册号：POST push/device/bind {appKey, deviceId, platform, rom}
     */
    public static void bindDevice(Context context, String deviceId, Callback<Response<Void>> callback) {
        PushDeviceService service = getService(context);
        // Without an address no request is sent and the callback runs at once on the calling
        // thread with a null Call, so callbacks must not use that argument.
        if (service == null) {
            callback.onFailure(null, new IOException("推送服务器地址未配置"));
            return;
        }
        Map<String, String> body = baseBody(context);
        body.put("deviceId", deviceId);
        service.bind(body).enqueue(callback);
    }

    /**
     * 向服务器更新设备注册号：POST push/device/update {appKey, oldDeviceId, deviceId, platform, rom}
     */
    public static void updateDevice(Context context, String oldDeviceId, String newDeviceId, Callback<Response<Void>> callback) {
        PushDeviceService service = getService(context);
        if (service == null) {
            callback.onFailure(null, new IOException("推送服务器地址未配置"));
            return;
        }
        Map<String, String> body = baseBody(context);
        body.put("oldDeviceId", oldDeviceId);
        body.put("deviceId", newDeviceId);
        service.update(body).enqueue(callback);
    }

    private static Map<String, String> baseBody(Context context) {
        // A fresh map is built on each call, so the device ids added by bindDevice and
        // updateDevice never carry over between requests.
        Map<String, String> body = new HashMap<>();
        String appKey = getMetaData(context, META_APP_KEY);
        // Without the app-key meta-data the package name is sent as appKey.
        body.put("appKey", appKey == null ? context.getPackageName() : appKey);
        body.put("platform", "android");
        body.put("rom", RomUtil.isEMUI() ? "emui" : "other");
        return body;
    }

    /**
     * The service for the configured address, rebuilt when the address changes; null when no
     * address is configured.
     */
    private static synchronized PushDeviceService getService(Context context) {
        String url = getServerUrl(context);
        if (url == null) {
            return null;
        }
        // The client is rebuilt only when the resolved address differs from the one the cached
        // client was built for, e.g. after the system property changes while no meta-data is set.
        if (sService == null || !url.equals(sServiceUrl)) {
            sService = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(PushDeviceService.class);
            sServiceUrl = url;
        }
        return sService;
    }

    /**
     * @return 推送服务器地址（以 / 结尾），未配置为 null
     */
    static String getServerUrl(Context context) {
        String url = getMetaData(context, META_SERVER_URL);
        // Blank meta-data counts as missing, so the system property is tried next.
        if (url == null || url.trim().isEmpty()) {
            url = System.getProperty(PROPERTY_SERVER_URL);
        }
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        url = url.trim();
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // String.valueOf also covers meta-data the manifest parsed as a number or boolean,
            // giving its text.
            if (metaData == null || metaData.get(key) == null) {
                return null;
            }
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    interface PushDeviceService {
        @POST("push/device/bind")
        Call<Response<Void>> bind(@Body Map<String, String> body);

        @POST("push/device/update")
        Call<Response<Void>> update(@Body Map<String, String> body);
    }
}
