/*
 * Initializes the JS SDK and decides whether the Cordova web view may run by writing the static
 * flag CordovaWebViewImpl.isvalid. Every initJSSDK overload ends in the four-argument one. That
 * method records privacy consent with the AMap location client, initializes the utilities, stores
 * the data URL in Constant and calls Constant.initUrl(). Unless the package is the tools package
 * or Constant.APP_CHECK is off, it takes the key and secret, falling back to manifest meta-data,
 * and calls checkAppValid. checkAppValid sends them to the check endpoint asynchronously, and
 * isvalid keeps its old value until a response or failure callback sets it.
 */
package com.eldero.android.jssdklib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocationClient;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.httputils.CheckValidService;
import com.eldero.android.utils.httputils.RetrofitWrapper;
import com.eldero.android.utilslibrary.EncryptUtils;
import com.eldero.android.utilslibrary.UtilsInit;

import org.apache.cordova.CordovaWebViewImpl;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElderoJSSDK {

    /**
     * 如果清单文件里面已配置 在清单文件里配置name为HANWEBJSSDK_APPKEY、HANWEBJSSDK_APPSECRET（均为必须），
     * 则不需要此方法就可参与校验，否则需调用此方法进行校验
     *
     * @param context
     */
    public static void initJSSDK(Context context) {
        initJSSDK(context, "");
    }

    /**
     * 参数同上 ，只需传url
     *
     * @param context
     * @param url
     */
    public static void initJSSDK(Context context, String url) {
        // Null key and secret make the four-argument method read HANWEBJSSDK_APPKEY and
        // HANWEBJSSDK_APPSECRET from the manifest meta-data.
        initJSSDK(context, null, null, url);
    }

    /**
     * 参数同上，注意的是规范要求必须传appkey+appsecret
     *
     * @param context
     * @param appkey
     * @param appsecret
     */
    public static void initJSSDK(Context context, String appkey, String appsecret) {
        initJSSDK(context,appkey, appsecret, "");
    }

    /**
     * 同上，url为取数链接，可以为""
     *
     * @param context
     * @param appkey
     * @param appsecret
     * @param url
     */
    public static void initJSSDK(Context context, String appkey, String appsecret, String url) {
        //设置为已同意
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        //工具集初始化
        UtilsInit.init(context);
        // The url is stored in Constant before initUrl() runs; an empty string is allowed.
        Constant.JSSDK_HTTP_URL = url;
        Constant.initUrl();

        String packageName = context.getPackageName();

        // The tools package, or APP_CHECK set to false, skips the server check and marks the web
        // view valid at once, before this method returns.
        if ("com.eldero.android.toolsjssdk".equals(packageName) || !Constant.APP_CHECK) {
            CordovaWebViewImpl.isvalid = true;
            return;
        }
        //参与校验 -- 未传入appkey、appsecret时取清单文件中的配置
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A null or empty argument falls back to the manifest value, so "" gives the meta-data
            // key while "k1" is used as given; 3 is the Android platform type.
            checkAppValid(("".equals(appkey) || appkey == null) ? applicationInfo.metaData.getString("HANWEBJSSDK_APPKEY") : appkey,
                    ("".equals(appsecret) || appsecret == null) ? applicationInfo.metaData.getString("HANWEBJSSDK_APPSECRET") : appsecret, packageName, 3);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, no check is sent and isvalid keeps its previous value.
            e.printStackTrace();
        }
    }

    /**
     * 验证空包
     *
     * @param packageName（app包名）
     * @param type（平台类型：安卓为3）
     */
    private static void checkAppValid(String appkey, String appsecret, String packageName, int type) {
        String clientNumber = "CLIENT_NUMBER_PLACEHOLDER";
        String time = String.valueOf(System.currentTimeMillis());
        // The password is the MD5 hex string of the millisecond timestamp, a fixed secret and the
        // client number, joined in that order; time is also sent on its own.
        String password = EncryptUtils.encryptMD5ToString(time + "CLIENT_SECRET_PLACEHOLDER" + clientNumber);
        Call<String> checkCall = RetrofitWrapper.intance.cerate(CheckValidService.class).check(Constant.JSSDK_CHECK_APP, appkey, appsecret, packageName, type, clientNumber, time, password);
        // enqueue runs the request in the background, so initJSSDK returns before isvalid reflects
        // the server's answer.
        checkCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                String res = response.body();
                // Retrofit gives a null body for unsuccessful responses, so an HTTP error or an
                // empty body counts as invalid.
                if (res == null || "".equals(res)) {
                    CordovaWebViewImpl.isvalid = false;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        // Only the text "true" enables the view, and a missing field defaults to
                        // "false"; a JSON boolean true also reads as "true" through optString.
                        CordovaWebViewImpl.isvalid = "true".equals(jsonObject.optString("isvalid", "false"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CordovaWebViewImpl.isvalid = false;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Network or conversion failures disable the view.
                CordovaWebViewImpl.isvalid = false;
            }
        });
    }
}
