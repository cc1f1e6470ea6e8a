/*
 * Builds the home screen: a RecyclerView whose MultiTypeAdapter shares one Items list holding a
 * banner, an unread-message block, a service group, service entries and a trailing footer, which
 * setHomeData rebuilds in that order. updateView reads the stored access token and asks
 * HomeController for banner, booth, messages, services and weather. A pull-down refresh calls
 * updateView again, and a delayed handler message closes the indicator two seconds later. Location
 * is fetched once per start through the AMap client, in onStart when permission is held or after
 * the AndPermission request with code 112 is granted, and is stopped in onStop.
 */
package com.midanor.wjgovernment.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfoWithMore;
import com.midanor.dtdataengine.bean.WeatherInfo;
import com.midanor.dtdataengine.body.AllMessage;
import com.midanor.dtsearch.activity.SearchActivity;
import com.midanor.dtview.view.HomeTipDialog;
import com.midanor.wjgovernment.R;
import com.midanor.wjgovernment.binder.HomeBannerBinder;
import com.midanor.wjgovernment.binder.HomeFooterBinder;
import com.midanor.wjgovernment.binder.HomeMessageBinder;
import com.midanor.wjgovernment.binder.HomeServiceGroupBinder;
import com.midanor.wjgovernment.binder.HomeTravelBinder;
import com.midanor.wjgovernment.binder.ServiceAllItemBinder;
import com.midanor.wjgovernment.controller.HomeController;
import com.midanor.wjgovernment.view.PullDownRefreshLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class HomeFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener {
    /**
     * Preference keys that together decide in initView whether the upgrade tip is shown.
     */
    private static final String SP_IS_FIRST_IN = "first";
    private static final String SP_VERSION_NAME = "versionName";

    private ImageView mIvSearch;
    private MultiTypeAdapter mMultiTypeAdapter;
    private RecyclerView mRvHome;
    private PullDownRefreshLayout mSrlHome;
    private LinearLayout mLlHome;
    private String mUserToken;
    private String mLatitude = "";
    private String mLongitude = "";
    private AMapLocationClient mAMapLocationClient = null;
    private AMapLocationClientOption mAMapLocationClientOption = null;
    private HomeController mHomeController;
    private HomeTipDialog mTipDialog;

    /**
     * Handed to the adapter by setItems in initView, so setHomeData and updateView edit this list
     * in place and then notify the adapter rather than passing a new list.
     */
    Items mItems;
    /**
     * Created with the fragment, so the refresh listener set up in initSrl can post its delayed
     * close message at once.
     */
    private MyHandler mMyHandler = new MyHandler(this);
    private HomeBannerBinder.HomeBannerBean mHomeBannerBean;
    private HomeMessageBinder.HomeMessageBean mHomeMessageBean;
    private HomeServiceGroupBinder.HomeServiceGroupBean mHomeServiceGroupBean;
    private HomeTravelBinder.HomeTravelBean mHomeTravelBean;

    /**
     * The section beans are created once and reused; setHomeData refills them and re-adds them
     * after clearing mItems, so updateView can remove the same message instance later.
     */
    public HomeFragment() {
        mItems = new Items();
        mHomeBannerBean = new HomeBannerBinder.HomeBannerBean();
        mHomeMessageBean = new HomeMessageBinder.HomeMessageBean();
        mHomeServiceGroupBean = new HomeServiceGroupBinder.HomeServiceGroupBean();
        mHomeTravelBean = new HomeTravelBinder.HomeTravelBean();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void findView(View view) {
        mIvSearch = view.findViewById(R.id.iv_search);
        mRvHome = view.findViewById(R.id.rv_home);
        mSrlHome = view.findViewById(R.id.srl_refresh);
        mLlHome = view.findViewById(R.id.ll_header);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        // MultiTypeAdapter fails on an item whose class has no binder, so every class that
        // setHomeData adds is registered here before the list is attached.
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(HomeBannerBinder.HomeBannerBean.class, new HomeBannerBinder());
        mMultiTypeAdapter.register(HomeMessageBinder.HomeMessageBean.class, new HomeMessageBinder());
        mMultiTypeAdapter.register(HomeFooterBinder.HomeFooter.class, new HomeFooterBinder(mActivity));
        mMultiTypeAdapter.register(HomeServiceGroupBinder.HomeServiceGroupBean.class, new HomeServiceGroupBinder());
        mMultiTypeAdapter.register(ServiceAllItemBinder.ServiceAllExhibitionInfo.class, new ServiceAllItemBinder(1));
        mMultiTypeAdapter.setItems(mItems);

        mRvHome.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvHome.setAdapter(mMultiTypeAdapter);

        mHomeController = new HomeController(this);

        // The tip shows only on a launch that is not the first and where the stored version
        // differs from the current one. Example: stored "1.0", running "1.1" gives a tip; a fresh
        // install reads the default true and shows none. The values written below stop the tip
        // from repeating on later launches.
        boolean isFirstIn = SharedPreferencesUtil.getBoolean(SP_IS_FIRST_IN, true);
        String versionName = SharedPreferencesUtil.getString(SP_VERSION_NAME, "");
        if (!isFirstIn && !versionName.equals(Tools.getVersionName(getActivity()))){
            showTip();
        }

        //保存一次version
        SharedPreferencesUtil.putBoolean(SP_IS_FIRST_IN, false);
        SharedPreferencesUtil.putString(SP_VERSION_NAME, Tools.getVersionName(getActivity()));
        initSrl();
        // Creates the client that checkPermission and getPermissionYes start; until it exists,
        // their null checks skip starting location.
        initAMap();
    }

    private void initSrl() {
        mSrlHome.setRefreshLayoutListener(new PullDownRefreshLayout.PullDownRefreshLayoutListener() {
            @Override
            public void onRefresh() {
                // The close is timed, not tied to the responses, so the indicator hides after 2000
                // ms whether or not data has arrived.
                updateView();
                mMyHandler.sendEmptyMessageDelayed(1, 2000);
            }

            @Override
            public void onPullDown(float percent) {

            }

        });
    }

    /**
     * Called only from MyHandler; the null check covers a message that arrives when the layout was
     * never found.
     */
    private void hideRefresh() {
        if (mSrlHome != null) {
            mSrlHome.finishPullRefresh();
        }
    }

    public void updateWeather(WeatherInfo weatherInfo) {
        mSrlHome.initWeatherData(weatherInfo.getData());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a fresh single fix is requested each time the fragment becomes
        // visible again; onStop stops it.
        checkPermission();
    }

    private void checkPermission() {
        // true: 说明允许了权限。
        if (AndPermission.hasPermission(mActivity, "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION")) {
            if (mAMapLocationClient != null) {
                mAMapLocationClient.startLocation();
            }
        } else {
            // Request code 112 links the outcome to getPermissionYes or getPermissionNo, which
            // AndPermission finds by their annotations once onRequestPermissionsResult forwards
            // the result.
            AndPermission.with(this)
                    .requestCode(112)
                    .permission("android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION")
                    .send();
        }
    }

    private void initAMap() {
        //初始化client
        mAMapLocationClient = new AMapLocationClient(mActivity);
        // With once-location set on this option, each startLocation delivers a single result to
        // onLocationChanged.
        mAMapLocationClientOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置单次
        mAMapLocationClientOption.setOnceLocation(true);
        //设置获取地址信息
        mAMapLocationClientOption.setNeedAddress(true);
        //设置定位参数
        mAMapLocationClient.setLocationOption(mAMapLocationClientOption);
        // 设置定位监听
        mAMapLocationClient.setLocationListener(this);
    }


    @PermissionYes(112)
    private void getPermissionYes(List<String> grantedPermissions) {
        // The client is null if the grant arrives after onDestroy has cleared it.
        if (mAMapLocationClient != null){
            mAMapLocationClient.startLocation();
        }
    }

    @PermissionNo(112)
    private void getPermissionNo(List<String> deniedPermissions) {
        // The dialog cannot be dismissed by tapping outside it; the positive button opens this
        // app's system settings page, found by package name, and the negative button only closes
        // it.
        AlertDialog alertFragment = new AlertDialog.Builder(mActivity)
                .setTitle("友好提醒")
                .setMessage("在[设置]-[应用]-[智慧吴江]-[权限]中开启，以正常使用公交信息相关功能。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
                }).setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, AndPermission never calls the annotated methods for request
        // 112.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void initListener() {
        mIvSearch.setOnClickListener(this);
    }

    @Override
    public void updateView() {
        // All work is skipped while the fragment has no activity.
        if (mActivity != null) {
            // The first call only stores the token. Later calls compare it with the stored one; on
            // a change, such as a login, a logout or a switch of user, the old user's message
            // block is dropped at once and the travel bean is replaced before the fetches below
            // refill the sections.
            if (TextUtils.isEmpty(mUserToken)){
                mUserToken = SharedPreferencesUtil.getString("access_token", "");
            } else {
                String userToken = SharedPreferencesUtil.getString("access_token", "");
                if (!mUserToken.equals(userToken)){
                    mHomeTravelBean = new HomeTravelBinder.HomeTravelBean();
                    mItems.remove(mHomeMessageBean);
                    mMultiTypeAdapter.notifyDataSetChanged();
                }
                mUserToken = userToken;
            }
            // setHomeData fixes where each section appears, not the order of these calls.
            mHomeController.fetchBanner();
            mHomeController.fetchBooth();
            mHomeController.fetchMsgInfo(new AllMessage("1", "2"));
            mHomeController.fetchService();
            // Weather is requested by a fixed district name, not by the located coordinates.
            mHomeController.fetchWeather("吴江区");
        }
    }

    /**
     * Rebuilds the whole list from scratch, leaving out any section whose argument or payload is
     * null. Example: with no login, a banner, a null booth and services [A, 首页意见建议, B], the list
     * becomes banner, A, B, footer.
     */
    public void setHomeData(BannerInfo bannerData, MessageInfo msgInfo, SubscribeExhibitionInfoWithMore groupBooth, List<ServiceInfo.DataBean> serviceData){
        mItems.clear();
        if (bannerData != null && bannerData.getData() != null) {
            mHomeBannerBean.setBannerList(bannerData.getData());
            mItems.add(mHomeBannerBean);
        }
        // Messages appear only for a logged-in user and only if unread (isRead 0); the block is
        // still added with an empty list when none are unread.
        if (Tools.isLogin() && msgInfo != null && msgInfo.getData() != null && msgInfo.getData().getData() != null){
            List<MessageInfo.DataBeanX.DataBean> dataBeanList = new ArrayList<MessageInfo.DataBeanX.DataBean>();
            for (MessageInfo.DataBeanX.DataBean dataBean:msgInfo.getData().getData()){
                if (dataBean.getIsRead() == 0){
                    dataBeanList.add(dataBean);
                }
            }
            mHomeMessageBean.setMsgData(dataBeanList);
            mItems.add(mHomeMessageBean);
        }
        if (groupBooth != null && groupBooth.getData() != null){
            mHomeServiceGroupBean.setInfo(groupBooth);
            mItems.add(mHomeServiceGroupBean);
        }
        if (serviceData != null && serviceData.size() > 0){
            HomeFooterBinder.HomeFooter homeFooter = null;
            for (ServiceInfo.DataBean dataBean:serviceData){
                ServiceAllItemBinder.ServiceAllExhibitionInfo serviceAllExhibitionInfo = new ServiceAllItemBinder.ServiceAllExhibitionInfo();
                serviceAllExhibitionInfo.setData(dataBean);
                // The entry with this exhibition name is held back and appended after all the
                // others as the footer; if several entries match, the last one is used.
                if (dataBean.getExhibitionName().equals("首页意见建议")){
                    homeFooter = new HomeFooterBinder.HomeFooter(dataBean);
                } else {
                    mItems.add(serviceAllExhibitionInfo);
                }
            }
            if (homeFooter != null){
                mItems.add(homeFooter);
            }
        }
        // A full refresh is needed because the list was cleared and rebuilt, not edited.
        mMultiTypeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                Intent intent = new Intent(mActivity, SearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means success; a failed fix leaves the previous coordinate strings,
            // initially empty, in place.
            if (aMapLocation.getErrorCode() == 0) {
                mLatitude = aMapLocation.getLatitude() + "";//获取纬度
                mLongitude = aMapLocation.getLongitude() + "";//获取经度
            } else {
                //定位失败
                Log.e("location","ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        } else {
            Log.i("location", "aMapLocation == null");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAMapLocationClient != null) {
            // Stops any pending fix so that no result arrives while the fragment is stopped.
            mAMapLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the null checks in checkPermission and getPermissionYes skip starting
        // location.
        mAMapLocationClient = null;
        mAMapLocationClientOption = null;
    }

    /**
     * Static and holding only a weak reference, so a pending delayed message does not keep a
     * destroyed fragment reachable; every message, whatever its what value, just closes the
     * refresh indicator.
     */
    private static class MyHandler extends Handler {

        private WeakReference<HomeFragment> mFragmentWeakReference;
        private HomeFragment mHomeFragment;

        MyHandler(@NonNull HomeFragment homeFragment) {
            mFragmentWeakReference = new WeakReference<>(homeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mHomeFragment = mFragmentWeakReference.get();
            if (mHomeFragment != null) {
                mHomeFragment.hideRefresh();
            }
        }
    }

    /**
     * Reuses one dialog instance across calls and shows it with an empty tag.
     */
    public void showTip(){
        if (mTipDialog == null){
            mTipDialog = new HomeTipDialog();
        }
        mTipDialog.show(getFragmentManager(), "");
    }
}
