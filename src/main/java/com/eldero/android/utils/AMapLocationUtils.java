/*
 * Wraps an AMap location client that reports each fix to a Handler supplied by the caller. The
 * constructor creates the client with the application context from UtilsInit and attaches the
 * options and listener. startLocation, stopLocation and destroyLocation then drive that one
 * client. Each callback copies the fix into public fields and a Bundle, then hands a Message
 * straight to the Handler. A separate helper gives the straight-line distance between two points
 * in kilometres.
 */
package com.eldero.android.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.eldero.android.utilslibrary.UtilsInit;

/**
 * 高德定位类
 */
public class AMapLocationUtils {

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    /**
     * handleMessage is called directly from the listener rather than posted, so the message is
     * handled on the listener's thread, not on the Handler's Looper.
     */
    private Handler mHandler;
    public double latitude;
    public double longitude;
    public String locationAddr;
    public String locationCity;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption(); //声明AMapLocationClientOption对象
    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // what is 456 for any non-null location, even one with a nonzero error code; in that
            // case the Bundle is empty and the public fields keep their previous values. Only a
            // null location gives 123.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            //解析定位结果
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    latitude = aMapLocation.getLatitude();//获取纬度
                    longitude = aMapLocation.getLongitude();//获取经度
                    locationAddr = aMapLocation.getAddress();
                    locationCity = aMapLocation.getCity();
                    bundle.putDouble("latitude", latitude);
                    bundle.putDouble("longitude", longitude);
                    bundle.putString("addrStr", locationAddr);
                    bundle.putString("city", locationCity);
                    bundle.putString("district", aMapLocation.getDistrict());
                    bundle.putString("province", aMapLocation.getProvince());
                }
                msg.what = 456;
                msg.setData(bundle);
            } else {
                msg.what = 123;
            }
            mHandler.handleMessage(msg);
        }
    };


    /**
     * If creating the client throws, mLocationClient stays null, and startLocation, stopLocation
     * and destroyLocation then do nothing.
     */
    public AMapLocationUtils(Handler mHandler) {
        this.mHandler = mHandler;
        initLocation();
    }

    private void initLocation() {
        try {
            mLocationClient = new AMapLocationClient(UtilsInit.getApp());
            //设置定位参数
            mLocationClient.setLocationOption(getDefaultOption());
            // 设置定位监听
            mLocationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        // With once-location off, the listener fires about every 2000 ms until stopLocation or
        // destroyLocation is called.
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This setter is called on the class, not on mOption, so the protocol choice is not part
        // of the returned option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }


    /**
     * 开始定位
     */
    public void startLocation() {
        // 开启AMap.OnLocationListener监听，并在其回调中获取地址描述。
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(locationOption);
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    public void destroyLocation() {
        // After destroy, both the client and locationOption are null, so this instance cannot be
        // started again; a new AMapLocationUtils is needed.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            locationOption = null;
        }
    }

    /**
     * 计算两个经纬度之间的距离 单位km
     *
     * @param lat1 纬度1
     * @param lng1 经度1
     * @param lat2 纬度2
     * @param lng2 经度2
     * @return distance
     */
    public double compusedistance(double lat1, double lng1, double lat2, double lng2) {
        // calculateLineDistance returns metres, and dividing by 1000 gives kilometres; for
        // example, 1500 m returns 1.5. Each DPoint takes latitude first, then longitude.
        double distance = CoordinateConverter.calculateLineDistance(new DPoint(lat1, lng1), new DPoint(lat2, lng2)) / 1000;
        return distance;
    }

}
