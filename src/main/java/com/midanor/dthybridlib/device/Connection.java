/*
 * Reports the device's current network connection to the web page as a single label.
 * getNetworkType asks ConnectivityManager for the active network and maps it to "none", "wifi",
 * "2G", "3G", "4G" or a raw mobile subtype name. It then sends {"result": label} back through the
 * bridge callback, which it also keeps in mCallBackFunction. The Context must be able to supply
 * the connectivity service.
 */
package com.midanor.dthybridlib.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function : 设备相关API - 网络连接
 */
public class Connection {

    private BridgeWebView mBridgeWebView;
    private Context mContext;
    /**
     * Set on every getNetworkType call and used to deliver that call's answer; a later call
     * replaces it.
     */
    private CallBackFunction mCallBackFunction;

    public Connection(BridgeWebView bridgeWebView, Context context) {
        mBridgeWebView = bridgeWebView;
        mContext = context;
    }

    //获取当前网络类型
    public void getNetworkType(String result,CallBackFunction callBackFunction){
        mCallBackFunction = callBackFunction;
        System.out.println("getNetworkType被调用了");
        ConnectivityManager manager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info=manager.getActiveNetworkInfo();
        String str = null;
        // A missing active network, or one that is not available, is reported as "none" before any
        // type check.
        if (info == null || !info.isAvailable()) {
            str = "none";
        } else {
            // 网络类型
            int netWorkType = info.getType();
            if (netWorkType == ConnectivityManager.TYPE_WIFI) {
                str = "wifi";
            } else if (netWorkType == ConnectivityManager.TYPE_MOBILE) {
                // Starts from the subtype's display name so that an unlisted subtype still yields
                // a label in the default branch.
                str = info.getSubtypeName();
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_IDEN: //iDen
                    case TelephonyManager.NETWORK_TYPE_CDMA: //CDMA
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        str = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        str = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        str = "4G";
                        break;
                    default:
                        // Unlisted subtypes fall back on their name: a subtype named "WCDMA",
                        // "TD-SCDMA" or "CDMA2000", in any letter case, becomes "3G", and any
                        // other name is returned unchanged.
                        if (str.equalsIgnoreCase("TD-SCDMA") || str.equalsIgnoreCase("WCDMA") || str.equalsIgnoreCase("CDMA2000")) {
                            str = "3G";
                        }
                        break;
                }
            } else {
                // Active networks that are neither Wi-Fi nor mobile are reported as "none".
                str = "none";
            }
        }
        System.out.println("getNetworkType"+str);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result",str);
            mCallBackFunction.onCallBack(new ResultCallBack().onSuccessResult(jsonObject));
        }catch (JSONException e){
            e.printStackTrace();
            mCallBackFunction.onCallBack(new ResultCallBack().onFailResult("失败"));
        }
    }

}
