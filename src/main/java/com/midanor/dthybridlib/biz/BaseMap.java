/*
 * Bridges the web page's location requests to a native map screen and reports the chosen place
 * back. locate and search both require fine and coarse location permission, store the caller's
 * callback in mCallBackFunction, and start LocationMapActivity; search also passes a keyword and
 * coordinates. Nothing is returned at launch. The inner PoiLocationReceiver later turns broadcast
 * extras into JSON and answers through the stored callback. So a locate or search call must come
 * before a broadcast is handled, and each new call replaces the callback an earlier one was
 * waiting on.
 */
package com.midanor.dthybridlib.biz;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import com.midanor.dthybridlib.activity.LocationMapActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMap {
    protected BridgeWebView mBridgeWebView;
    /**
     * Cast to Activity whenever a permission request is needed, so a context that is not an
     * Activity fails there with a ClassCastException.
     */
    protected Context mContext;
    /**
     * Holds the callback of the latest locate or search call; PoiLocationReceiver answers through
     * it, so it must be set before any broadcast is handled.
     */
    protected CallBackFunction mCallBackFunction;

    public BaseMap(BridgeWebView bridgeWebView, Context context) {
        mBridgeWebView = bridgeWebView;
        mContext = context;
    }

    public void locate(String data, CallBackFunction function) {
        mCallBackFunction = function;
        // If either permission is denied, the call takes the failure path; both must be granted to
        // open the map.
        if (PermissionChecker.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_DENIED ||
                PermissionChecker.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    55);
            // The failure is reported at once without waiting for the user's answer to the
            // permission dialog, so the page has to call again after access is granted.
            mCallBackFunction.onCallBack(new ResultCallBack().onFailResult("请先授予定位权限"));
        } else {
            // No callback here: the result comes later from PoiLocationReceiver when the map
            // screen broadcasts a chosen place.
            Intent intent = new Intent(mContext, LocationMapActivity.class);
            mContext.startActivity(intent);
        }

    }

    public void search(String data, CallBackFunction function) {
        mCallBackFunction = function;
        if (PermissionChecker.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_DENIED ||
                PermissionChecker.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    55);
            mCallBackFunction.onCallBack(new ResultCallBack().onFailResult("请先授予定位权限"));
            return;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Missing keys fall back to the given defaults, so an empty object {} still opens
                // the map with a keyword search; only text that is not a JSON object reaches the
                // catch.
                double latitude = jsonObject.optDouble("latitude", 30.228324);
                double longitude = jsonObject.optDouble("longitude", 120.040458);
                int scope = jsonObject.optInt("scope", 3000);
                String search = jsonObject.optString("search", "餐厅");
                Intent intent = new Intent(mContext, LocationMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("search", search);
                bundle.putDouble("latitude", latitude);
                bundle.putDouble("longitude", longitude);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                function.onCallBack(new FailResult().toJson());
            }

        }
    }

    /**
     * Inner rather than static because it reads the enclosing instance's mCallBackFunction, so it
     * must be created through a BaseMap instance.
     */
    public class PoiLocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            double latitude = intent.getDoubleExtra("latitude", 0);
            double longitude = intent.getDoubleExtra("longitude", 0);
            // Absent string extras come back null, and org.json's put removes a key whose value is
            // null, so such fields are simply missing from the JSON; absent coordinates become 0.
            String address = intent.getStringExtra("address");
            String province = intent.getStringExtra("province");
            String city = intent.getStringExtra("city");
            String adName = intent.getStringExtra("adName");
            String snippet = intent.getStringExtra("snippet");
            String cityCode = intent.getStringExtra("cityCode");
            String adCode = intent.getStringExtra("adCode");
            String title = intent.getStringExtra("title");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("latitude", latitude);
                jsonObject.put("longitude", longitude);
                jsonObject.put("address", address);
                jsonObject.put("province", province);
                jsonObject.put("city", city);
                jsonObject.put("adName", adName);
                jsonObject.put("snippet", snippet);
                jsonObject.put("cityCode", cityCode);
                jsonObject.put("adCode", adCode);
                jsonObject.put("title", title);
                System.out.println(jsonObject.toString());
                // The catch only covers put rejecting a value, such as a non-finite double, and
                // then answers the same stored callback with a failure.
                mCallBackFunction.onCallBack(new SuccessResult(jsonObject).toJson());
            } catch (JSONException e) {
                e.printStackTrace();
                String r = new ResultCallBack().onFailResult("失败");
                mCallBackFunction.onCallBack(r);
            }

        }
    }
}
