/*
 * Obtains a single device fix through the AMap location SDK and returns the position and address
 * to the web page. get checks the location permissions first. When they are granted, it starts a
 * one-shot, high-accuracy client whose listener builds a LocationResult, answers the bridge
 * callback, caches the coordinates in shared preferences and then stops and destroys the client.
 * When they are not granted, it asks the Activity for both permissions and answers with a failure
 * at once, so the page must call again after the user responds.
 */
package com.midanor.dthybridlib.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;

import lombok.SneakyThrows;

/**
 * Function : 应用相关API - 定位
 */
public class Location {

    private BridgeWebView mBridgeWebView;
    private Context mContext;
    /**
     * Holds the callback of the latest get call; only the permission branch reads it, while the
     * listener uses the callback captured from its own call.
     */
    private CallBackFunction mCallBackFunction;

    public Location(BridgeWebView bridgeWebView, Context context) {
        this.mBridgeWebView = bridgeWebView;
        this.mContext = context;
    }

    /**
     * Lets checked exceptions from the location client escape without a throws clause.
     */
    @SneakyThrows
    public void get(String result, final CallBackFunction callBackFunction) {
        mCallBackFunction = callBackFunction;
        //判断是否有定位权限
        if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED &&
                PermissionChecker.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_DENIED){
            // Reached only when neither permission is PERMISSION_DENIED; a new client is created
            // per call, local to that call, and released by the listener after its single result.
            final AMapLocationClient mLocationClient = new AMapLocationClient(mContext);
            //初始化定位参数
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置只定位一次
            locationOption.setOnceLocation(true);
            //设置只定位一次
            locationOption.setOnceLocation(true);
            //设置返回地址信息
            locationOption.setNeedAddress(true);
            mLocationClient.setLocationOption(locationOption);
            // The listener below receives one fix because once-location is set, and every outcome
            // path ends by stopping and destroying this client.
            mLocationClient.startLocation();
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        if (aMapLocation.getErrorCode() == 0) {
                            String address = aMapLocation.getAddress();
                            String city = aMapLocation.getCity();
                            // Despite its name, this holds the district, which becomes the region
                            // field of the result.
                            String cityCode = aMapLocation.getDistrict();
                            double latitude = aMapLocation.getLatitude();
                            double longitude = aMapLocation.getLongitude();
                            String areaCode = aMapLocation.getAdCode();
                            LocationResult locationResult = new LocationResult(latitude,longitude,address,city,cityCode,areaCode);
                            SuccessResult successResult = new SuccessResult(locationResult);
                            callBackFunction.onCallBack(successResult.toJson());
                            // The coordinates are cached as decimal strings under LONGITUDE and
                            // LATITUDE only after a successful fix, and only after the page has
                            // been answered.
                            SharedPreferencesUtil.putString("LONGITUDE",longitude+"");
                            SharedPreferencesUtil.putString("LATITUDE",latitude+"");
                        } else {
                            //定位失败，返回错误码及错误信息
                            String errorText = "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo();
                            // A nonzero error code is a failure whose message carries the code and
                            // the SDK's error info.
                            callBackFunction.onCallBack(new ResultCallBack().onFailResult(errorText));
                        }
                    } else {
                        callBackFunction.onCallBack(new ResultCallBack().onFailResult("失败"));
                    }
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                }
            });
        }else{
            // mContext must be an Activity, otherwise the cast throws ClassCastException; the
            // grant result is not awaited, so this branch always reports failure.
            ActivityCompat.requestPermissions((Activity) mContext,new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},55);
            mCallBackFunction.onCallBack(new ResultCallBack().onFailResult("请先授予定位权限"));
        }

    }

    /**
     * Plain holder for one fix, wrapped in SuccessResult for the reply.
     */
    static class LocationResult {

        private double latitude;
        private double longitude;
        private String detailAddress;
        private String cityName;
        private String region;
        private String areaCode;

        LocationResult(double latitude, double longitude, String detailAddress, String cityName, String region, String areaCode) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.detailAddress = detailAddress;
            this.cityName = cityName;
            this.region = region;
            this.areaCode = areaCode;
        }

    }

}
