/*
 * Shows the care-mode home list: a RecyclerView backed by a MultiTypeAdapter over the shared
 * mItems list, which setCaringData fills with one service row per entry plus a trailing
 * mode-switch row. updateView starts the CaringNormalServiceController requests for banner, booth,
 * message, hot-word and service data; initView calls it, and so does the refresh listener set in
 * initSrl. Alongside this the fragment takes a one-shot AMap location fix. initAMap builds the
 * client, onStart checks location permission and either starts it or requests permission with code
 * 112, and onStop and onDestroy stop and release it. Weather and air-quality results are handed to
 * the pull-down header.
 */
package com.midanor.awjgovernment.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.midanor.awjgovernment.ExpandLayout;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.bean.HomeServiceGroupBean;
import com.midanor.awjgovernment.binder.CareModeSwitchBinder;
import com.midanor.awjgovernment.binder.CaringNormalServiceBinder;
import com.midanor.awjgovernment.binder.HomeServiceGroupBinder;
import com.midanor.awjgovernment.controller.CaringNormalServiceController;
import com.midanor.awjgovernment.view.PullDownRefreshLayout;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.Check48hoursUtil;
import com.midanor.dtdataengine.bean.AirQualityInfo;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfoWithMore;
import com.midanor.dtdataengine.bean.WeatherInfo;
import com.midanor.dtdataengine.body.AllMessage;
import com.midanor.dtview.view.HomeTipDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CareModelFragment extends BaseFragment implements AMapLocationListener , ViewPager.OnPageChangeListener {

    private static final String SP_VERSION_NAME = "versionName";
    /**
     * Backing list shared with mMultiTypeAdapter through setItems; setCaringData rewrites it in
     * place, so a notify call is enough for the adapter to show the change.
     */
    Items mItems = new Items();
    private PullDownRefreshLayout mSrlCaring;
    private RecyclerView mRvCaring;
    private HomeTipDialog mTipDialog;
    /**
     * Latest fix as text, empty until onLocationChanged reports a successful result.
     */
    private String mLatitude = "";
    private String mLongitude = "";
    /**
     * Stays null if construction in initAMap fails and is reset to null in onDestroy, which is why
     * every use checks for null first.
     */
    private AMapLocationClient mAMapLocationClient = null;
    private AMapLocationClientOption mAMapLocationClientOption = null;
    private MultiTypeAdapter mMultiTypeAdapter;
    private CaringNormalServiceController mCaringNormalServiceController;
    private String mCityCode = GlobalConstant.DEFAULT_CITY_CODE;
    private String mUserToken;
    private ExpandLayout expandLayout;
    private LinearLayout mNormalModel;


    @Override
    public int initLayout() {
        return R.layout.fragment_care;
    }

    @Override
    public void findView(View view) {
        mRvCaring = view.findViewById(R.id.rv_caring);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        getChildFragmentManager();
        // Each registered class maps to its binder; anything added to mItems must be one of these
        // three classes for the adapter to bind it.
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(HomeServiceGroupBean.class, new HomeServiceGroupBinder());
        mMultiTypeAdapter.register(CareModeSwitchBinder.CareModeSwitch.class, new CareModeSwitchBinder(mActivity));
        mMultiTypeAdapter.register(CaringNormalServiceBinder.CaringNormalServiceExhibitionInfo.class, new CaringNormalServiceBinder(mActivity,1));
        mMultiTypeAdapter.setItems(mItems);
        mRvCaring.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvCaring.setAdapter(mMultiTypeAdapter);
        // Must exist before updateView below, which calls into it; the controller is given this
        // fragment.
        mCaringNormalServiceController = new CaringNormalServiceController(this);

        // Builds the location client without starting it; starting happens in checkPermission or
        // the granted-permission handler.
        initAMap();
        updateView();

    }

    private void initSrl() {
        mSrlCaring.setRefreshLayoutListener(new PullDownRefreshLayout.PullDownRefreshLayoutListener() {
            @Override
            public void onRefresh() {
                // Reloads every section, then closes the refresh indicator after a fixed 2000 ms
                // whether or not the requests have returned.
                updateView();
                //延时隐藏刷新
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        hideRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onPullDown(float distance) {

            }
        });
    }

    /**
     * Null check guards the delayed callback for the case where the refresh layout is not set.
     */
    private void hideRefresh() {
        if (mSrlCaring != null) {
            mSrlCaring.finishPullRefresh();
        }
    }

    public void updateWeather(WeatherInfo weatherInfo) {
        // Only the data part of the weather response reaches the header, while air quality passes
        // the whole object.
        mSrlCaring.initWeatherData(weatherInfo.getData());
    }

    public void updateAirQuality(AirQualityInfo airQualityInfo){
        mSrlCaring.initAirQuality(airQualityInfo);
    }

    /**
     * 每次显示时检查定位权限
     **/
    @Override
    public void onStart() {
        super.onStart();
        checkPermission();
    }


    /**
     * If permission is granted, the fix starts directly. If not, the request is made only when
     * Check48hoursUtil's getLocationCheck allows it, otherwise the method returns without
     * locating; e.g. after a denial, which calls saveLocation, later onStart calls return here
     * until getLocationCheck turns true.
     */
    private void checkPermission() {
        if (AndPermission.hasPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (mAMapLocationClient != null)
                mAMapLocationClient.startLocation();
        } else {
            if (!Check48hoursUtil.getInstance().getLocationCheck()) {
                return;
            }
            // Code 112 ties this request to the @PermissionYes(112) and @PermissionNo(112)
            // handlers below, reached through onRequestPermissionsResult.
            AndPermission.with(this)
                    .requestCode(112)
                    .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .send();
        }
    }

    private void initAMap() {
        // Privacy show and agree flags are set before the client is constructed. Construction sits
        // in the try, so a failure leaves mAMapLocationClient null and the later null checks skip
        // locating.
        AMapLocationClient.updatePrivacyShow(mActivity, true, true);
        AMapLocationClient.updatePrivacyAgree(mActivity, true);
        try {
            mAMapLocationClient = new AMapLocationClient(mActivity);
            mAMapLocationClientOption = new AMapLocationClientOption();
            mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One result per startLocation call, so each onStart with permission yields one fresh
            // fix.
            mAMapLocationClientOption.setOnceLocation(true);
            mAMapLocationClientOption.setNeedAddress(true);

            mAMapLocationClient.setLocationOption(mAMapLocationClientOption);

            // Results arrive in onLocationChanged.
            mAMapLocationClient.setLocationListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @PermissionYes(112)
    private void getPermissionYes(List<String> perString) {
        if (mAMapLocationClient != null)
            mAMapLocationClient.startLocation();
    }

    @PermissionNo(112)
    private void getPermissionNo(List<String> perString) {
        // Records the refusal through Check48hoursUtil before the dialog, so the next onStart
        // consults getLocationCheck instead of prompting again at once.
        Check48hoursUtil.getInstance().saveLocation();
        new AlertDialog.Builder(mActivity)
                .setTitle("友好提醒")
                .setMessage("在[设置]-[应用]-[智慧吴江]-[权限]中开启，以正常使用公交信息相关功能。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system details page, addressed by a package URI built
                        // from its package name, where location can be granted.
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to AndPermission is how the result reaches the annotated 112 handlers.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void updateView() {
        // Skipped when mActivity is null, so no requests start without an attached activity.
        if (mActivity != null) {
            mCaringNormalServiceController.fetchBanner();
            mCaringNormalServiceController.fetchBooth();
            mCaringNormalServiceController.fetchMsgInfo(new AllMessage("1","2"));
            mCaringNormalServiceController.searchHotWords();
            mCaringNormalServiceController.fetchCaringServiceData();
        }
    }


    /**
     * Rows are built from data alone. For three entries, mItems becomes three service rows
     * followed by one switch row, four in total. For null or empty data it stays cleared and gets
     * no switch row. The whole list is then redrawn.
     */
    public void setCaringData(BannerInfo bannerInfo, MessageInfo msgInfo, SubscribeExhibitionInfoWithMore subInfo, List<ServiceInfo.DataBean> data, NewsInfo hotNews) {
        mItems.clear();
        if (data!= null && data.size()>0) {
            for (ServiceInfo.DataBean dataBean :data) {
                CaringNormalServiceBinder.CaringNormalServiceExhibitionInfo linkUp = new CaringNormalServiceBinder.CaringNormalServiceExhibitionInfo();
                linkUp.setData(dataBean);
                mItems.add(linkUp);
            }
            CareModeSwitchBinder.CareModeSwitch cms = new CareModeSwitchBinder.CareModeSwitch();
            mItems.add(cms);
        }
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Page-change callbacks have empty bodies and do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 marks success, and the coordinates are stored as decimal strings; a
            // failure only logs its code and info and keeps the previous values.
            if (aMapLocation.getErrorCode() == 0) {
                mLatitude = "" + aMapLocation.getLatitude();
                mLongitude = "" + aMapLocation.getLongitude();
            } else {
                //errCode 以及 errInfo见定位错误码表
                Log.e("location", "ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        } else {
            Log.i("location", "aMapLocation == null");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any running request while the fragment is not visible; onStart starts a new one.
        if (mAMapLocationClient != null) {
            mAMapLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this listener and drops the client, so no callback reaches a destroyed
        // fragment and later null checks skip it.
        if (mAMapLocationClient != null) {
            mAMapLocationClient.stopLocation();
            mAMapLocationClient.unRegisterLocationListener(this);
            mAMapLocationClient = null;
            mAMapLocationClientOption = null;
        }
    }
}
