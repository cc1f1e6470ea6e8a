/*
 * Drives the home screen: a pull-to-refresh list built with MultiTypeAdapter, header shortcuts, a
 * "more" popup, one-shot AMap location and QR scanning. findView must fill the view fields before
 * initView uses them. initView registers the binders, wires the popup and refresh layout, and
 * creates the location client. updateView asks HomeController for the banner, booth, message,
 * service and hot-word data, and the public setters setHomeData, setHomeBg and setHotWord redraw
 * the list, the header image and the search hint. Location starts only through checkPermission or
 * the granted-permission callback, is stopped in onStop and is released in onDestroy.
 */
package com.midanor.awjgovernment.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.midanor.awjgovernment.CareModelActivity;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.activity.CardActivity;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.awjgovernment.adapter.HomeExhibitionGroupAdapter;
import com.midanor.awjgovernment.bean.HomeBannerBean;
import com.midanor.awjgovernment.bean.HomeServiceGroupBean;
import com.midanor.awjgovernment.binder.HomeBannerBinder;
import com.midanor.awjgovernment.binder.HomeExhibitionGroupBinder;
import com.midanor.awjgovernment.binder.HomeMessageBinder;
import com.midanor.awjgovernment.binder.HomeSubscribeBinder;
import com.midanor.awjgovernment.controller.HomeController;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.dialog.AuthorityAlterDialog;
import com.midanor.dtbase.utils.Check48hoursUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfoWithMore;
import com.midanor.dtdataengine.body.AllMessage;
import com.midanor.dtsearch.activity.SearchActivity;
import com.midanor.dtview.view.HomeSearchMorePopupWindow;
import com.midanor.dtview.view.HomeTipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.zhq.dtqrcode.CaptureActivity;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * @description 首页
 */
public class HomeFragment extends BaseFragment
        implements View.OnClickListener, AMapLocationListener {
    /**
     * Preference keys for the first-launch flag and the last stored version name; initView reads
     * both and then rewrites both on every run.
     */
    private static final String SP_IS_FIRST_IN = "first";
    private static final String SP_VERSION_NAME = "versionName";
    /**
     * Request code for the QR capture screen; onActivityResult handles only results that carry
     * this code.
     */
    private static final int SCAN_CODE = 121;

    private TextView mTvSearch;
    private ImageView mIvMore;
    private LinearLayout mLlCitizenCard;
    private LinearLayout mLlCard;
    private LinearLayout mLlData;
    private LinearLayout mLlHome;
    private ImageView mIvScan;

    private LinearLayout mLlElder;
    private ImageView mIvBg;

    private RecyclerView mRvHome;
    private SmartRefreshLayout mSrlHome;
    private MultiTypeAdapter mMultiTypeAdapter;

    private MainActivity mMainActivity;
    private HomeTipDialog mTipDialog;
    private HomeController mHomeController;
    /**
     * The adapter receives this same Items instance through setItems, so setHomeData clears and
     * refills it in place and then only needs notifyDataSetChanged.
     */
    Items mItems = new Items();

    private String mUserToken;
    /**
     * These stay empty strings until onLocationChanged gets a fix with error code 0, then hold the
     * coordinates as decimal text.
     */
    private String mLatitude = "";
    private String mLongitude = "";
    /**
     * Null until initAMap succeeds and set back to null in onDestroy, which is why every start or
     * stop call is null-checked.
     */
    private AMapLocationClient mAMapLocationClient = null;
    private AMapLocationClientOption mAMapLocationClientOption = null;
    private HomeSearchMorePopupWindow mMorePopupWindow;

    /**
     * Scanned URLs that contain this prefix get a sysname query parameter appended in
     * onActivityResult.
     */
    private String scanUrl = "http://service.example:8090/portal/ejs.m7.zwfw.license/pages/index.html";

    /**
     * One banner bean is reused across refreshes; setHomeData overwrites its banner list instead
     * of creating a new item.
     */
    private HomeBannerBean mHomeBannerBean = new HomeBannerBean();
    private HomeMessageBinder.HomeMessageBean mHomeMessageBean = new HomeMessageBinder.HomeMessageBean();
    private HomeServiceGroupBean mHomeServiceGroupBean = new HomeServiceGroupBean();

    @Override
    public int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void findView(View view) {
        mIvBg = view.findViewById(R.id.iv_bg);
        mLlHome = view.findViewById(R.id.ll_header);
        mTvSearch = view.findViewById(R.id.tv_search);
        mIvMore = view.findViewById(R.id.iv_more);
        mLlCitizenCard = view.findViewById(R.id.ll_citizen_card);
        mLlCard = view.findViewById(R.id.ll_card);
        mLlData = view.findViewById(R.id.ll_data);
        mLlElder = view.findViewById(R.id.ll_elder);
        mIvScan = view.findViewById(R.id.iv_scan);

        mRvHome = (RecyclerView) view.findViewById(R.id.rv_home);
        mSrlHome = (SmartRefreshLayout) view.findViewById(R.id.srl_refresh);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The cast requires MainActivity as the host; initPopupView uses this reference to
        // register the back-press hook.
        mMainActivity = (MainActivity) getActivity();

        mMultiTypeAdapter = new MultiTypeAdapter();
        // The adapter picks a binder by item class, so setHomeData must add only the three
        // registered types: SubscribeExhibitionInfoWithMore, HomeBannerBean and ServiceInfo.
        mMultiTypeAdapter.register(SubscribeExhibitionInfoWithMore.class, new HomeSubscribeBinder());
        mMultiTypeAdapter.register(HomeBannerBean.class, new HomeBannerBinder());

        HomeExhibitionGroupBinder exhibitionGroupBinder = new HomeExhibitionGroupBinder();
        exhibitionGroupBinder.setOnFirstClickListener(new HomeExhibitionGroupBinder.OnFirstClickListener() {
            @Override
            public void onFirstClick(View view, int position) {
                // The first tile always opens work tab 0, and the mActivity check skips navigation
                // when the fragment is detached.
                if (mActivity != null) {
                    ((MainActivity) mActivity).goToWorkFragment(0);
                }
            }
        });
        exhibitionGroupBinder.setOnExhibitionClickListener(new HomeExhibitionGroupAdapter.OnExhibitionClickListener() {
            @Override
            public void onExhibitionClick(View view, int position) {
                // Exhibition positions are shifted by one because index 0 belongs to the first
                // tile; for example, position 2 opens goToWorkFragment(3).
                if (mActivity != null) {
                    ((MainActivity) mActivity).goToWorkFragment(position + 1);
                }
            }
        });
        mMultiTypeAdapter.register(ServiceInfo.class, exhibitionGroupBinder);
        mMultiTypeAdapter.setItems(mItems);
        mRvHome.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvHome.setAdapter(mMultiTypeAdapter);

        mHomeController = new HomeController(this);

        // The defaults true and "" make a fresh install count as a first launch. Both values are
        // then overwritten, so the next launch sees false and the current version name.
        boolean first = SharedPreferencesUtil.getBoolean(SP_IS_FIRST_IN, true);
        String versionName = SharedPreferencesUtil.getString(SP_VERSION_NAME, "");
        if (!first && !versionName.equals(Tools.getVersionName(getActivity()))) {
        }
        SharedPreferencesUtil.putBoolean(SP_IS_FIRST_IN, false);
        SharedPreferencesUtil.putString(SP_VERSION_NAME, Tools.getVersionName(getActivity()));

        // initPopupView needs mMainActivity, which is set above. initAMap creates the client that
        // checkPermission and getPermissionYes later start.
        initPopupView();
        initSrl();
        initAMap();
    }

    private void initPopupView() {
        mMorePopupWindow = new HomeSearchMorePopupWindow(getActivity());
        mMorePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mMorePopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mMorePopupWindow.setOutsideTouchable(true);
        mMorePopupWindow.setFocusable(true);
        mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mMorePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full window alpha that onClick dimmed to 0.5 when the popup opened.
                HomeSearchMorePopupWindow.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        mMorePopupWindow.setOnItemClickListener(new HomeSearchMorePopupWindow.OnItemClickListener() {
            @Override
            public void onClick(View view) {
                // Message and feedback need a login and send the user to LoginActivity otherwise;
                // scan and dial work without a login.
                int id = view.getId();
                if (id == R.id.ll_scan) {
                    openCaptureActivity();
                } else if (id == R.id.ll_message) {
                    if (Tools.isLogin()) {
                        ARouter.getInstance().build("/user/MsgDetailActivity").navigation();
                    } else {
                        ARouter.getInstance().build("/user/LoginActivity").navigation();
                    }
                } else if (id == R.id.ll_feedback) {
                    if (Tools.isLogin()) {
                        ARouter.getInstance().build("/feedback/FeedbackListActivity").navigation();
                    } else {
                        ARouter.getInstance().build("/user/LoginActivity").navigation();
                    }
                } else if (id == R.id.ll_phone) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "5550100"));
                    // NEW_TASK lets the dialer start as a separate task from this host activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
            }
        });
        // Hooks this fragment into the host's back handling: true consumes the press by closing an
        // open popup, and false leaves the press to the activity.
        mMainActivity.setOnFragmentBackPressListener(new OnFragmentBackPressListener() {
            @Override
            public boolean onBackPress() {
                if (mMorePopupWindow.isShowing()) {
                    mMorePopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void initSrl() {
        mSrlHome.setOnRefreshListener((RefreshLayout refreshLayout) -> {
                    // A refresh reloads every section, and the spinner closes after 2000 ms
                    // whether or not the requests have finished.
                    updateView();
                    mSrlHome.finishRefresh(2000);
                }
        );
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void checkPermission() {
        //隐私合规
        AMapLocationClient.updatePrivacyShow(mActivity, true, true);
        AMapLocationClient.updatePrivacyAgree(mActivity, true);
        // If both location permissions are already granted, location starts at once. Otherwise
        // Check48hoursUtil decides whether to ask again, and a denial records the time through
        // saveLocation, so repeated prompts are held back.
        if (AndPermission.hasPermission(mActivity,
                ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION)) {
            //启动定位
            if (mAMapLocationClient != null) {
                mAMapLocationClient.startLocation();
            }
        } else {
            if (!Check48hoursUtil.getInstance().getLocationCheck()) {
                return;
            }
            // Code 112 ties this request to the @PermissionYes(112) and @PermissionNo(112) methods
            // below; onRequestPermissionsResult hands the result to AndPermission for that
            // dispatch.
            AndPermission.with(this)
                    .requestCode(112)
                    .permission(ACCESS_COARSE_LOCATION,
                            ACCESS_FINE_LOCATION
                    )
                    .send();
        }
    }

    /**
     * 初始化高德地图定位
     */
    private void initAMap() {
        // If construction throws, the exception is only printed and mAMapLocationClient stays
        // null, so later start and stop calls are skipped.
        try {
            //初始化定位
            mAMapLocationClient = new AMapLocationClient(mActivity);
            //初始化定位参数
            mAMapLocationClientOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //只获取一次定位
            mAMapLocationClientOption.setOnceLocation(true);
            //获取地址描述数据
            mAMapLocationClientOption.setNeedAddress(true);
            //设置定位参数
            mAMapLocationClient.setLocationOption(mAMapLocationClientOption);
            //设置定位监听
            mAMapLocationClient.setLocationListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @PermissionYes(112)
    private void getPermissionYes(List<String> grantedPermissions) {
        // The client can be null if initAMap failed or onDestroy already ran.
        if (mAMapLocationClient != null) {
            mAMapLocationClient.startLocation();
        }
    }

    @PermissionNo(112)
    private void getPermissionNo(List<String> deniedPermissions) {
        // Records the denial first, so checkPermission can skip asking again, then offers the app
        // settings page; the negative button only closes the dialog.
        Check48hoursUtil.getInstance().saveLocation();
        new AlertDialog.Builder(mActivity)
                .setTitle("友好提醒")
                .setMessage("在[设置]-[应用]-[掌上政务]-[权限]中开启，以正常使用公交信息相关功能。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package-scheme URI built from this app's package name makes the
                        // settings intent open this app's own details page.
                        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCancelable(false).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding AndPermission never sees the result, and neither annotated
        // callback would run.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void initListener() {
        mTvSearch.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mLlCitizenCard.setOnClickListener(this);
        mLlCard.setOnClickListener(this);
        mLlData.setOnClickListener(this);
        mLlElder.setOnClickListener(this);
    }

    @Override
    public void updateView() {
        // The mActivity check skips all five fetches when the fragment is not attached; the
        // fetches are independent calls on the controller.
        if (mActivity != null) {
            mHomeController.fetchBanner();
            mHomeController.fetchBooth();
            mHomeController.fetchMsgInfo(new AllMessage("1", "2"));
            mHomeController.fetchService();
            mHomeController.searchHotWords();
        }
    }

    public void setHomeBg(BannerInfo info) {
        // The first banner's image becomes the header background; a null info, null data or empty
        // list falls back to the local drawable.
        if (info != null && info.getData() != null && !info.getData().isEmpty()) {
            Glide.with(mActivity).load(info.getData().get(0).getImgUrl()).into(mIvBg);
        } else {
            Glide.with(mActivity).load(R.drawable.bg_elder_mine_head).into(mIvBg);
        }
    }

    public void setHomeData(BannerInfo bannerInfo, SubscribeExhibitionInfoWithMore booth, ServiceInfo serveInfo) {
        // Rebuilds the list in a fixed order: booth, banner, then service groups, each skipped
        // when it or its data is null.
        mItems.clear();

        if (booth != null && booth.getData() != null) {
            mItems.add(booth);
        }

        if (bannerInfo != null && bannerInfo.getData() != null) {
            mHomeBannerBean.setBannerList(bannerInfo.getData());
            mItems.add(mHomeBannerBean);
        }
        if (serveInfo != null && serveInfo.getData() != null && serveInfo.getData().size() > 0) {
            //去除首页意见建议 start
            List<ServiceInfo.DataBean> beans = serveInfo.getData();
            for (int i=0; i<serveInfo.getData().size(); i++){
                if (beans.get(i).getExhibitionName().equals("首页意见建议")){
                    beans.remove(i);
                }
            }
            // The filtered list is wrapped in a new ServiceInfo, which the registered
            // exhibition-group binder renders.
            ServiceInfo serviceInfo = new ServiceInfo();
            serviceInfo.setData(beans);
            mItems.add(serviceInfo);
            //去除首页意见建议 end
        }
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search) {
            Intent intent = new Intent(mActivity, SearchActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_more) {
            // The window is dimmed to half alpha while the popup is shown; the dismiss listener
            // sets it back to 1.
            HomeSearchMorePopupWindow.setBackgroundAlpha(getActivity(), 0.5f);
            mMorePopupWindow.showAsDropDown(mIvMore);
        } else if (id == R.id.ll_citizen_card) {
            // The citizen-card route is opened with the citizenCard flag set to false, using
            // mActivity as the navigation context.
            ARouter.getInstance().build("/smk/route").withBoolean("citizenCard", false).navigation(mActivity);
        } else if (id == R.id.ll_card) {
            Intent intent = new Intent(mActivity, CardActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_data) {
            gotoDataActivity();
        } else if (id == R.id.ll_elder) {
            startActivity(new Intent(getActivity(), CareModelActivity.class));
            //进入动画
            getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }


    private void gotoDataActivity() {
        // Not logged in leads to LoginActivity, and user type 1 gets a toast and stops. Level "1"
        // or "2" shows AuthorityAlterDialog with that level. Any other level goes to
        // FingerprintAndPatternActivity only when sVerify is false and both finger/pattern auth
        // and data auth are on; every other case opens VerifyActivity, for example level "3" with
        // sVerify true.
        if (Tools.isLogin()) {
            if (SharedPreferencesUtil.getUserType() == 1) {
                Tools.showToast("此应用不支持法人用户");
                return;
            } else {
                String level = SharedPreferencesUtil.getUserLevel();
                if ("1".equals(level) || "2".equals(level)) {
                    new AuthorityAlterDialog(mActivity, level).show();
                } else {
                    if (!BaseApplication.sVerify) {
                        if (Tools.isTurnOnFingerOrPatterAuth() && SharedPreferencesUtil.getDataAuth()) {
                            ARouter.getInstance().build("/identify/FingerprintAndPatternActivity").navigation();
                        } else {
                            ARouter.getInstance().build("/user/VerifyActivity").navigation();
                        }
                    } else {
                        ARouter.getInstance().build("/user/VerifyActivity").navigation();
                    }
                }
            }
        } else {
            ARouter.getInstance().build("/user/LoginActivity").navigation();
        }
    }

    private void openCaptureActivity() {
        Intent intent = new Intent(mActivity, CaptureActivity.class);
        // The scan result returns to onActivityResult under SCAN_CODE.
        startActivityForResult(intent, SCAN_CODE);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            //可在其中解析aMapLocation获取相关信息
            if (aMapLocation.getErrorCode() == 0) {
                //获取纬度
                mLatitude = aMapLocation.getLatitude() + "";
                //获取经度
                mLongitude = aMapLocation.getLongitude() + "";
            } else {
                //获取错误信息，errCode是错误码，errInfo是错误信息
                Log.e("location", "ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        } else {
            Log.i("location", "aMapLocation == null");
        }
    }

    public void setHotWord(SearchHotWordsInfo info) {
        // The search box text is replaced by the first hot word whenever data is present;
        // otherwise it is left unchanged.
        if (info != null && info.getData() != null) {
            mTvSearch.setText(info.getData().getHotWordFirst());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with data is handled, and the scanned text is read from the
        // "result" extra.
        if (requestCode == SCAN_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("result");
            // The "http" prefix also admits https. A URL containing scanUrl with "?a=1" becomes
            // "...?a=1&sysname=zhwj", and one without "?" gets "?sysname=zhwj". Other http URLs
            // open unchanged, and non-http text only shows a toast.
            if (result.startsWith("http")) {
                if (result.contains(scanUrl)) {
                    if (result.contains("?")) {
                        result = result + "&sysname=zhwj";
                    } else {
                        result = result + "?sysname=zhwj";
                    }
                }
                OpenUrlUtil.openUrl(mActivity, result);
            } else {
                Tools.showToast("非法url");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAMapLocationClient != null) {
            // The client is only stopped here, not released, so checkPermission can start it again
            // later.
            mAMapLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAMapLocationClient != null) {
            // Stops the client, unregisters this listener and drops both references; after this,
            // checkPermission and getPermissionYes no longer start location.
            mAMapLocationClient.stopLocation();
            //移除定位监听
            mAMapLocationClient.unRegisterLocationListener(this);
            mAMapLocationClient = null;
            mAMapLocationClientOption = null;
        }
    }

    public void showTip() {
        // The dialog is created on first use and reused afterwards, and it is shown through the
        // child fragment manager with an empty tag.
        if (mTipDialog == null) {
            mTipDialog = new HomeTipDialog();
        }
        mTipDialog.show(getChildFragmentManager(), "");
    }

    /**
     * Back-press contract for the host: return true when the fragment consumed the press.
     */
    public interface OnFragmentBackPressListener {
        boolean onBackPress();
    }
}
