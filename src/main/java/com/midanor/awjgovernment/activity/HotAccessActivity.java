/*
 * Shows an identity QR code that is requested with the device's current location, alongside a scan
 * button and swipe-down dismissal. initView creates the controller and configures the AMap
 * location client. onStart then runs checkPermission, which starts location if permission is held
 * and otherwise asks for it. Each successful fix in onLocationChanged stores "longitude,latitude"
 * in mCoordinate and calls getQrCode, which sends the token, position and device id through
 * HotAccessController. initQrCode is the public method that renders returned data as a 300dp
 * bitmap. onStop stops location updates, and onResume sets window brightness to 200 of 255.
 */
package com.midanor.awjgovernment.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.controller.HotAccessController;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Check48hoursUtil;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.dtdataengine.body.QrCode;
import com.google.zxing.WriterException;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.zhq.dtqrcode.CaptureActivity;
import com.zhq.dtqrcode.zxing.encoding.EncodingHandler;

import java.util.List;

public class HotAccessActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Request code that onActivityResult matches to recognise results coming back from the scanner
     * activity.
     */
    private static final int SCAN_CODE = 100;
    private static final int PERMISSION_CODE = 213;

    private TextView mTvBack;
    private TextView mTvScan;
    private ImageView mIvQrCode;
    private GestureDetector mGestureDetector;//手势识别

    private HotAccessController mHotAccessController;
    /**
     * Set only on a successful fix, as longitude then latitude joined by a comma; for example,
     * 120.5 and 31.2 give "120.5,31.2". getQrCode reads it.
     */
    private String mCoordinate;
    //声明AMapLocationClient类对象
    private AMapLocationClient mAMapLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mAMapLocationClientOption = null;

    @Override
    protected int initLayout() {
        return R.layout.activity_hot_access;
    }

    @Override
    protected void findView() {
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvScan = (TextView) findViewById(R.id.tv_scan);
        mIvQrCode = (ImageView) findViewById(R.id.iv_qrCode);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Created in initView, before onStart can start location, so it already exists when the
        // first fix calls getQrCode.
        mHotAccessController = new HotAccessController(this);
        initAMap();
    }

    @Override
    protected void initListener() {
        //扫一扫
        mTvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotAccessActivity.this, CaptureActivity.class);
                // The scanned text comes back through onActivityResult with SCAN_CODE.
                startActivityForResult(intent, SCAN_CODE);
            }
        });
        //返回
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //手势识别
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
                // Flings slower than 100 px/s vertically are consumed and otherwise ignored.
                if (Math.abs(velocityY) < 100) return true;
                // A downward travel of more than 200 px closes the screen. For example, a press at
                // raw y=300 released at y=560 gives 260, which triggers onBackPressed.
                if ((moveEvent.getRawY() - downEvent.getRawY()) > 200) {
                    //往下滑动
                    onBackPressed();
                    return true;
                } else if ((downEvent.getRawY() - moveEvent.getRawY()) > 200) {
                    //往上滑动
                    return true;
                }
                // Short or mostly horizontal flings fall through to the default handling, which
                // does not consume them.
                return super.onFling(downEvent, moveEvent, velocityX, velocityY);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs on every onStart, location restarts each time the screen returns after
        // onStop has stopped it.
        checkPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 200 / 255 gives screenBrightness of about 0.78, and it is reapplied on every resume.
        setWindowBrightness(200);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so the slide-out animation replaces the default exit; enter
        // animation 0 means none.
        overridePendingTransition(0, R.anim.hot_access_slide_out_bottom);
    }

    //手势识别分发
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches not consumed by child views reach here. The detector's return value, which
        // onFling decides, becomes the result.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * 设置屏幕亮度
     * 具体亮度值可在onResume()中设置
     *
     * @param brightness
     */
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 亮度范围 0.0-1.0
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

    /**
     * 扫一扫回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK together with SCAN_CODE and non-null data opens anything; a cancelled
        // scan does nothing.
        switch (resultCode) {
            // 响应按键事件
            case RESULT_OK:
                switch (requestCode) {
                    case SCAN_CODE:
                        if (data != null) {
                            // The "result" extra is passed straight to OpenUrlUtil as the URL to
                            // open.
                            OpenUrlUtil.openUrl(this, data.getStringExtra("result"));
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * <功能描述>高德定位SDK初始化
     */
    private void initAMap() {
        //初始化定位
        try {
            // If construction throws, the exception is only logged and mAMapLocationClient stays
            // null. The null checks before startLocation and stopLocation rely on this.
            mAMapLocationClient = new AMapLocationClient(getApplicationContext());
            //初始化AMapLocationClientOption对象
            mAMapLocationClientOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
            mAMapLocationClientOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
            mAMapLocationClientOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效
            mAMapLocationClientOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
            // With continuous mode (setOnceLocation false) and a 60000 ms interval, fixes repeat
            // about once a minute, and each successful fix requests a new QR code.
            mAMapLocationClientOption.setInterval(60000);//可选，设置定位间隔
            mAMapLocationClientOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
            mAMapLocationClientOption.setOnceLocation(false);//可选，设置是否单次定位
            mAMapLocationClientOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
            mAMapLocationClientOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
            //给定位客户端对象设置定位参数
            mAMapLocationClient.setLocationOption(mAMapLocationClientOption);
            //设置定位回调监听
            mAMapLocationClient.setLocationListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // Both privacy flags are set to true before any startLocation call below.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        if (AndPermission.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            //拥有权限，直接执行操作。
            if (mAMapLocationClient != null)
                mAMapLocationClient.startLocation();
        } else {
            // When getLocationCheck returns false, the method returns early: no permission dialog
            // appears and location is not started. getPermissionNo calls saveLocation on the same
            // singleton after a denial.
            if (!Check48hoursUtil.getInstance().getLocationCheck()) {
                return;
            }
            //没有权限，申请权限。
            AndPermission.with(this)
                    .requestCode(PERMISSION_CODE)
                    .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .send();
        }
    }

    /**
     * 通过打开权限回调
     *
     * @param grantedPermissions
     */
    @PermissionYes(PERMISSION_CODE)
    private void getPermissionYes(List<String> grantedPermissions) {
        // Starts location on the grant path; the null check covers a client that failed to
        // initialise.
        if (mAMapLocationClient != null)
            mAMapLocationClient.startLocation();
    }

    /**
     * 未通过打开权限回调
     *
     * @param deniedPermissions
     */
    @PermissionNo(PERMISSION_CODE)
    private void getPermissionNo(List<String> deniedPermissions) {
        // Runs on every denial, before the dialog is shown.
        Check48hoursUtil.getInstance().saveLocation();
        // setCancelable(false) means back presses and outside touches do not dismiss the dialog;
        // only its buttons close it, and the negative button does nothing more.
        AlertDialog alertDialog = new AlertDialog.Builder(HotAccessActivity.this)
                .setTitle("友好提醒")
                .setMessage("在[设置]-[应用]-[智慧吴江]-[权限]中开启，以正常使用身份码相关功能。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system details page, identified by a "package" URI
                        // built from getPackageName().
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 授权回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding here lets AndPermission dispatch the result to the methods annotated with
        // PERMISSION_CODE; without this call neither handler would run.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    /**
     * 高德定位回调
     *
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            StringBuffer sb = new StringBuffer();
            //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
            if (amapLocation.getErrorCode() == 0) {
                sb.append("经    度    : " + amapLocation.getLongitude() + "\n");
                sb.append("纬    度    : " + amapLocation.getLatitude() + "\n");
                Log.d("TTT", "TTT------>" + sb.toString());
                mCoordinate = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
                //获取经纬度后获取身份二维码
                getQrCode();
            } else {
                //定位失败
                sb.append("定位失败" + "\n");
                sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                Log.d("TTT", "TTT------>" + sb.toString());
            }
        } else {
            Log.d("TTT", "TTT------>location == null 定位失败");
        }
    }

    /**
     * 获取身份二维码
     */
    private void getQrCode() {
        // A fresh request is built on every successful fix. It carries the stored token (empty if
        // absent), the fixed buildModel "2" and the device id from DeviceUuidUtil.
        QrCode qrCode = new QrCode();
        qrCode.setToken(SharedPreferencesUtil.getString("access_token", ""));
        DeviceUuidUtil deviceUuidUtil = new DeviceUuidUtil(this);
        qrCode.setPos(mCoordinate);
        qrCode.setBuildModel("2");
        qrCode.setBuildDvcid(deviceUuidUtil.getUuid());
        mHotAccessController.getIdQrCode(qrCode);
    }

    /**
     * 生成二维码
     *
     * @param qr
     */
    public void initQrCode(QrInfo qr) {
        try {
            // Empty data leaves the previous image in place; otherwise a square code of 300dp
            // converted to pixels replaces it.
            if (!Tools.isEmpty(qr.getData())) {
                mIvQrCode.setImageBitmap(EncodingHandler.createQRCode(qr.getData(), Tools.dp2px(300)));
            }
        } catch (WriterException e) {
            // An encoding failure is only logged, so the old image stays.
            e.printStackTrace();
        }
    }

    /**
     * 生命周期方法
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here pairs with the restart in onStart via checkPermission.
        if (mAMapLocationClient != null) {
            //停止定位后，本地定位服务并不会被销毁
            mAMapLocationClient.stopLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放定位客户端及参数的引用
        mAMapLocationClient = null;
        // Both references are cleared after onStop has already stopped updates.
        mAMapLocationClientOption = null;
    }
}
