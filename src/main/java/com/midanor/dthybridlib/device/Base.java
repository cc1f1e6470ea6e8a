/*
 * Answers two device-info calls from the web page, each with a single reply built as a JSON object
 * through ResultCallBack. getUUID returns the id from DeviceUuidUtil, the fixed channel "Android"
 * and Build.DEVICE as the device name. getInterface returns the SSID and BSSID of the current
 * Wi-Fi connection, or empty strings when the active network is missing or is not Wi-Fi. Both
 * store the callback in a field before replying, and a later call overwrites it.
 */
package com.midanor.dthybridlib.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class Base {

    private BridgeWebView mBridgeWebView;
    private Context mContext;
    private CallBackFunction mCallBackFunction;
    /**
     * Holds the id from the most recent getUUID call.
     */
    private String UUID;

    public Base(BridgeWebView webView, Context context) {
        mBridgeWebView = webView;
        mContext = context;
    }

    public void getUUID(String data, CallBackFunction function) {
        mCallBackFunction = function;
        DeviceUuidUtil util = new DeviceUuidUtil(mContext);
        UUID = util.getUuid();
        // Despite its name, this variable holds Build.DEVICE and is sent as deviceName; the
        // "channel" key always carries "Android".
        String channel = Build.DEVICE;
        String callbackData;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", UUID);
            jsonObject.put("channel", "Android");
            jsonObject.put("deviceName", channel);
            callbackData = new ResultCallBack().onSuccessResult(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the reply is the fixed "失败" text rather than partial data.
            callbackData = new ResultCallBack().onFailResult("失败");
        }
        mCallBackFunction.onCallBack(callbackData);
    }

    public void getInterface(String data, CallBackFunction function) {
        mCallBackFunction = function;

        String bssid = "";
        String ssid = "";

        // 获取当前网络类型
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when nothing is connected. That case and every
        // non-Wi-Fi network keep both values as "".
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            // wifi
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Values are passed on as WifiInfo returns them. JSONObject.put with a null value
            // removes the key, so a null BSSID leaves "bssid" out of the reply.
            bssid = wifiInfo.getBSSID();
            ssid = wifiInfo.getSSID();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ssid", ssid);
            jsonObject.put("bssid", bssid);
            String callbackData = new ResultCallBack().onSuccessResult(jsonObject);

            mCallBackFunction.onCallBack(callbackData);
        } catch (JSONException e) {
            // Sends the same fixed failure text as getUUID does.
            e.printStackTrace();
            String callbackData = new ResultCallBack().onFailResult("失败");
            mCallBackFunction.onCallBack(callbackData);
        }

    }

}
