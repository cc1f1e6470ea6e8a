/*
 * Exposes app-related bridge calls: checking which packages are installed, launching an app or one
 * of its activities, and opening a map app for navigation or route planning. Each call parses its
 * JSON argument and answers through the supplied bridge callback. The map flow is split in two
 * steps. First, launchMapApp stores the destination, feature, coordinate system and position in
 * fields and shows a choice dialog. Then onItemClick reads those fields, converts the coordinates
 * for the chosen app, starts it by URI and answers the stored callback once. Only one map request
 * can be pending, since a second call overwrites the fields and the callback.
 */
package com.midanor.dthybridlib.device;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.GPSUtil;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function :应用相关API
 */
public class Launcher implements OnItemClickListener {

    /**
     * Map request state written by launchMapApp and read when a dialog item is clicked; a value
     * stays from the previous request when a new one does not overwrite it.
     */
    private String mFeature = "";
    private String mDName = "";
    private String mCoordinate = "";
    /**
     * Destination position; the transform methods overwrite it in place with the converted
     * coordinates before a URI is built.
     */
    private double mLatitude;
    private double mLongitude;

    private AlertView mAlertView;

    private BridgeWebView mBridgeWebView;
    private Context mContext;
    /**
     * Pending callback for the map dialog; it is cleared after the first click so it is answered
     * at most once.
     */
    private CallBackFunction mCallBackFunction;

    public Launcher(BridgeWebView bridgeWebView, Context context) {
        mBridgeWebView = bridgeWebView;
        mContext = context;
    }

    /**
     * 检查应用是否安装
     *
     * @param result
     * @param callBackFunction
     */
    public void checkInstalledApps(String result, CallBackFunction callBackFunction) {
        // Expects {"apps": [...]}; any parse error or package-manager failure is answered with a
        // FailResult instead.
        try {
            ArrayList<String> installed = new ArrayList<>();
            JSONArray appArray = new JSONObject(result).getJSONArray("apps");
            ArrayList<String> apps = new ArrayList<>();
            for (int i = 0; i < appArray.length(); i++) {
                apps.add(appArray.getString(i));
            }
            List<PackageInfo> packageInfos = mContext.getPackageManager().getInstalledPackages(0);
            // Keeps the caller's order and spelling: each requested name is added once per
            // occurrence in the request when some installed package matches it ignoring case. For
            // example, ["COM.A.B", "x.y"] with only com.a.b installed yields installed
            // ["COM.A.B"].
            for (String app : apps) {
                for (PackageInfo packageInfo : packageInfos) {
                    if (packageInfo.packageName.equalsIgnoreCase(app)) {
                        installed.add(app);
                        break;
                    }
                }
            }
            Map<String, Object> map = new HashMap<>();
            map.put("installed", installed);
            SuccessResult successResult = new SuccessResult(map);
            callBackFunction.onCallBack(successResult.toJson());
        } catch (Exception e) {
            e.printStackTrace();
            FailResult deviceResult = new FailResult();
            callBackFunction.onCallBack(deviceResult.toJson());
        }
    }

    /**
     * 启动应用
     *
     * @param result           JSON参数，包含应用包名及可选的activity
     * @param callBackFunction
     */
    public void launchApp(String result, CallBackFunction callBackFunction) {
        // A launch that cannot happen is a success result with result false; only malformed input,
        // such as a missing "app" key, produces a FailResult.
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String app = jsonObject.getString("app");
            // activity not required
            String activity = jsonObject.optString("activity", "");
            Intent intent;
            if (TextUtils.isEmpty(activity)) {
                // With no activity, the package's launch intent is used; a null intent is turned
                // into NameNotFoundException so that it reports result false.
                intent = mContext.getPackageManager().getLaunchIntentForPackage(app);
                if (intent == null) {
                    throw new PackageManager.NameNotFoundException();
                }
            } else {
                // A leading dot is resolved against the package: app "com.a" with activity ".Main"
                // gives the component com.a.Main.
                if (activity.startsWith(".")) {
                    activity = app + activity;
                }
                ComponentName component = new ComponentName(app, activity);
                // Throws NameNotFoundException when the component does not exist; activities that
                // are not exported are refused with SecurityException, which also reports result
                // false.
                ActivityInfo activityInfo = mContext.getPackageManager().getActivityInfo(component, 0);
                if (!activityInfo.exported) {
                    throw new SecurityException("Activity not exported: " + component.flattenToShortString());
                }
                intent = new Intent();
                intent.setComponent(component);
            }
            mContext.startActivity(intent);
            map.put("result", true);
            callBackFunction.onCallBack(new SuccessResult(map).toJson());
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
            map.put("result", false);
            callBackFunction.onCallBack(new SuccessResult(map).toJson());
        } catch (Exception e) {
            e.printStackTrace();
            FailResult deviceResult = new FailResult();
            callBackFunction.onCallBack(deviceResult.toJson());
        }
    }

    /**
     * Launch a third-party map app for navigation or route planning
     */
    public void launchMapApp(String result, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Fields are assigned in order, so a non-numeric latitude leaves latitude and
            // longitude as they were. A missing key throws JSONException to the outer catch, and
            // then no dialog is shown.
            try {
                // 搜索的地点
                mDName = jsonObject.getString("destination");
                mFeature = jsonObject.getString("feature");
                // 地点坐标系：百度、高德、腾讯等
                mCoordinate = jsonObject.getString("coordinate");
                mLatitude = Double.parseDouble(jsonObject.getString("latitude"));
                mLongitude = Double.parseDouble(jsonObject.getString("longitude"));
            } catch (EmptyStackException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Stored only after parsing, so the dialog answers this request's callback.
            mCallBackFunction = callBackFunction;
            showAlertView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showAlertView() {
        // Item positions are fixed by this array: 0 is the first app and 1 the second, which
        // launchMapNav and launchMapRoute rely on.
        mAlertView = new AlertView("选择地图导航", null, "取消", null,
                new String[]{"高德地图", "百度地图"},
                mContext, AlertView.Style.ActionSheet, this);
        mAlertView.show();
    }

    @Override
    public void onItemClick(Object obj, int position) {
        // The app is launched before the answer is sent. The reply only says whether a
        // non-negative position was chosen, not whether a map app started: a missing app shows a
        // toast yet still answers true.
        dispatchFeature(position);
        if (mCallBackFunction != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("result", position >= 0);
            mCallBackFunction.onCallBack(new SuccessResult(map).toJson());
            // Cleared so that a further click on the same dialog sends no second reply.
            mCallBackFunction = null;
        }
    }

    /**
     * 分发功能
     *
     * @param position position
     */
    private void dispatchFeature(int position) {
        // Only "Nav" and "Route" launch anything; any other feature value does nothing for every
        // position.
        switch (mFeature) {
            case "Nav":
                launchMapNav(position);
                break;
            case "Route":
                launchMapRoute(position);
                break;
        }
    }

    /**
     * 进行地图导航
     *
     * @param position position
     */
    private void launchMapNav(int position) {
        switch (position) {
            case 0:
                //高德地图app导航
                launchAMapNav();
                break;
            case 1:
                //百度地图app导航
                launchBaiduMapNav();
                break;
        }
    }

    /**
     * 进行地图导航规划路径
     *
     * @param position position
     */
    private void launchMapRoute(int position) {
        switch (position) {
            case 0:
                //高德地图app显示路径规划
                launchAMapRoute();
                break;
            case 1:
                //百度地图app显示路径规划
                launchBaiduMapRoute();
                break;
        }
    }

    /**
     * 调用高德地图app根据经纬度进行导航
     */
    private void launchAMapNav() {
        // The stored position is converted to GCJ-02 first; the conversion overwrites the fields,
        // so the URI uses the converted values.
        if (isInstallApk(mContext, "com.autonavi.minimap")) {
            transform2AMapCoordinate();
            // 高德地图导航URI：终点纬度lat及经度lon
            Intent intent = new Intent();
            intent.setData(Uri.parse("androidamap://navi?sourceApplication=" + "midanor"
                    + "&lat=" + mLatitude
                    + "&lon=" + mLongitude
                    + "&dev=" + 0
                    + "&style=" + 2));
            mContext.startActivity(intent);
        } else {
            Tools.showToast("请先安装高德地图App");
        }
    }

    /**
     * 调用高德地图app进行路径规划
     */
    private void launchAMapRoute() {
        if (isInstallApk(mContext, "com.autonavi.minimap")) {
            transform2AMapCoordinate();
            // 高德地图路径规划URI：终点dlat、dlon，地点名字dname
            Intent intent = new Intent();
            // Also carries the destination name from the request, appended as it is.
            intent.setData(Uri.parse("amapuri://route/plan/?dlat=" + mLatitude
                    + "&dlon=" + mLongitude
                    + "&dname=" + mDName
                    + "&dev=" + 0
                    + "&t=" + 0));
            mContext.startActivity(intent);
        } else {
            Tools.showToast("请先安装高德地图App");
        }
    }

    /**
     * 调用百度地图app根据经纬度进行导航
     */
    private void launchBaiduMapNav() {
        // Converts to BD-09 before building the URI, which takes latitude then longitude separated
        // by a comma.
        if (isInstallApk(mContext, "com.baidu.BaiduMap")) {
            transform2BaiduCoordinate();
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/navi?location=" + mLatitude + "," + mLongitude));
            mContext.startActivity(intent);
        } else {
            Tools.showToast("请先安装百度地图App");
        }
    }

    /**
     * 进行百度地图路线规划
     */
    private void launchBaiduMapRoute() {
        if (isInstallApk(mContext, "com.baidu.BaiduMap")) {
            transform2BaiduCoordinate();
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/direction?destination=" + mLatitude + ","
                    + mLongitude + "&name=" + mDName));
            mContext.startActivity(intent);
        } else {
            Tools.showToast("请先安装百度地图App");
        }
    }

    /**
     * 判断地图App是否安装在手机上
     *
     * @param context     上下文
     * @param packageName 地图App包名
     * @return 已经安装 true  没有安装 false
     */
    private static boolean isInstallApk(Context context, String packageName) {
        // Exact, case-sensitive package match over all installed packages, unlike the
        // case-insensitive match in checkInstalledApps.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> info = pm.getInstalledPackages(0);
        for (int i = 0; i < info.size(); i++) {
            if (info.get(i).packageName.equals(packageName)) {
                return true;
            }
        }
        return false;

    }

    /**
     * 其他第三方坐标系统转变为高德地图坐标系
     */
    private void transform2AMapCoordinate() {
        // GCJ-02 positions need no change, so "Google", "Amap", "Tencent" and any unlisted system
        // pass through; "Baidu" is converted from BD-09, and "Mapbar" goes through WGS-84.
        switch (mCoordinate) {
            case "Google":
                break;
            case "Mapbar":
                // The mapBar2WGS84 result is read as latitude at index 0 and longitude at index 1,
                // the same order setValue expects.
                Double wgsLat = GPSUtil.mapBar2WGS84(mLatitude, mLongitude)[0];
                Double wgsLng = GPSUtil.mapBar2WGS84(mLatitude, mLongitude)[1];
                setValue(GPSUtil.gps84_To_Gcj02(wgsLat, wgsLng));
                break;
            case "Baidu":
                setValue(GPSUtil.bd09_To_Gcj02(mLatitude, mLongitude));
                break;
            case "Amap":
                break;
            case "Tencent":
                break;

        }
    }

    /**
     * 其他第三方坐标系统转变为百度地图坐标系
     */
    private void transform2BaiduCoordinate() {
        // "Google", "Amap" and "Tencent" are treated as GCJ-02 and converted to BD-09; "Baidu" and
        // unlisted systems are used as they are.
        switch (mCoordinate) {
            case "Google":
            case "Amap":
            case "Tencent":
                setValue(GPSUtil.gcj02_To_Bd09(mLatitude, mLongitude));
                break;
            case "Mapbar":
                Double wgsLat = GPSUtil.mapBar2WGS84(mLatitude, mLongitude)[0];
                Double wgsLng = GPSUtil.mapBar2WGS84(mLatitude, mLongitude)[1];
                setValue(GPSUtil.gps84_To_bd09(wgsLat, wgsLng));
                break;
        }
    }

    /**
     * Takes a two-element array in latitude, longitude order and overwrites the stored position.
     */
    private void setValue(double[] value) {
        mLatitude = value[0];
        mLongitude = value[1];
    }

}
