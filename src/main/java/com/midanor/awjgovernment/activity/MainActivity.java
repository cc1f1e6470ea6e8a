/*
 * Hosts the four main pages in a pager that is switched from a bottom navigation bar, and opens
 * identity screens or the login route depending on login state. initView builds the pages and the
 * bar, starts a version check through MainController, and on first run shows a two-step tip
 * overlay. showUpdateDialog decides from a VersionInfo whether to prompt, and it is skipped while
 * the screen is stopped. On each resume the visible page refreshes, the unlock check runs and any
 * pending push address is opened. Back is either consumed by a registered fragment listener or
 * needs two presses within two seconds to exit.
 */
package com.midanor.awjgovernment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.adapter.CustomFragmentPagerAdapter;
import com.midanor.awjgovernment.app.App;
import com.midanor.awjgovernment.controller.MainController;
import com.midanor.awjgovernment.fragment.HomeFragment;
import com.midanor.awjgovernment.fragment.NewsFragment;
import com.midanor.awjgovernment.fragment.WorkFragment;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.VersionInfo;
import com.midanor.dtidentify.fingerprint.FingerprintManager;
import com.midanor.dtupdate.activity.UpdateActivity;
import com.midanor.dtupdate.util.AlertDialogUtils;
import com.midanor.dtview.component.BottomNavigation;
import com.midanor.dtview.component.BottomNavigation2;
import com.midanor.dtview.view.NoScrollViewPager;
import com.midanor.user.fragment.UserFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity implements BottomNavigation.OnClickCenterListener, BottomNavigation.OnClickPositionListener {
    /**
     * Preference key whose boolean defaults to true, so the tip overlay shows until initView first
     * writes false.
     */
    private static final String SP_IS_FIRST_IN = "showTip";
    /**
     * Preference key for the last version the user was prompted about, so an optional update is
     * offered once per version.
     */
    private static final String VERSION_CODE = "versionCode";
    private static final String MUST_UPDATE = "1";
    /**
     * Index-aligned with CHECKED_RESID, UNCHECKED_RESID and the page order built in initViewPager.
     */
    private static final String[] MODULES = {"首页", "办事", "资讯", "我的"};
    private static final int[] CHECKED_RESID = {R.drawable.ic_home_checked, R.drawable.ic_work_checked,
            R.drawable.ic_news_checked, R.drawable.ic_mine_checked};
    private static final int[] UNCHECKED_RESID = {R.drawable.ic_home_unchecked, R.drawable.ic_work_unchecked,
            R.drawable.ic_news_unchecked, R.drawable.ic_mine_unchecked};
    /**
     * Must match the work page's index in initViewPager and the rb_1 button checked in
     * goToWorkFragment.
     */
    private static final int POSITION_WORK = 1;
    /**
     * Static, so the double-back window is shared by every instance: the first back press sets it
     * and MyHandler clears it two seconds later.
     */
    private static boolean mIsExit = false;
    private NoScrollViewPager mNoScrollViewPager;
    private List<BaseFragment> mFragmentList;
    private MainController mMainController;
    private HomeFragment mHomeFragment;
    private WorkFragment mWorkFragment;
    private ImageView mIvTip1;
    private ImageView mIvTip2;
    private TextView mTvDone1;
    private TextView mTvDone2;
    private BottomNavigation2 mBottomNavigation2;
    /**
     * Null until setOnFragmentBackPressListener is called, and while it is null back goes straight
     * to the exit logic.
     */
    private HomeFragment.OnFragmentBackPressListener mOnFragmentBackPressListener;

    private MyHandler mHandler = new MyHandler();


    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void findView() {
        mNoScrollViewPager = (NoScrollViewPager) findViewById(R.id.vp_main);
        mBottomNavigation2 = (BottomNavigation2) findViewById(R.id.nav);
        mIvTip1 = (ImageView) findViewById(R.id.iv_home_tip1);
        mIvTip2 = (ImageView) findViewById(R.id.iv_home_tip2);
        mTvDone1 = (TextView) findViewById(R.id.tv_done1);
        mTvDone2 = (TextView) findViewById(R.id.tv_done2);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        initViewPager();
        initBottomView();
        mMainController = new MainController(this);
        mMainController.update(Tools.getVersionName(this));

        boolean showTip = SharedPreferencesUtil.getBoolean(SP_IS_FIRST_IN, true);

        // The tips run in order: tip one's done button swaps in tip two, and tip two's done button
        // hides the overlay and hands over to HomeFragment.
        if (showTip) {
            mIvTip1.setVisibility(View.VISIBLE);
            mTvDone1.setVisibility(View.VISIBLE);
            mTvDone1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIvTip2.setVisibility(View.VISIBLE);
                    mTvDone2.setVisibility(View.VISIBLE);
                    mIvTip1.setVisibility(View.GONE);
                    mTvDone1.setVisibility(View.GONE);
                }
            });
            mTvDone2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTvDone2.setVisibility(View.GONE);
                    mIvTip2.setVisibility(View.GONE);
                    // After the second tip, HomeFragment goes on with its own tip.
                    mHomeFragment.showTip();
                }
            });
            // The empty listeners make the tip images clickable, so a tap on the overlay stops
            // there instead of reaching the page beneath.
            mIvTip1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mIvTip2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // This is written even when the overlay was shown and not finished, so the tips never
        // return on a later launch.
        SharedPreferencesUtil.putBoolean(SP_IS_FIRST_IN, false);

        App.sInstance.finishAllActivityExceptThis(this);
    }

    /**
     * Sets the window alpha and dims whatever lies behind the window unless the value is exactly
     * 1. For example, 0.5 gives a half-transparent window with dimming, and 1 restores full
     * opacity and clears the dim flag.
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed attributes take effect only once they are set back on the window.
        activity.getWindow().setAttributes(lp);
    }

    @Override
    protected void initListener() {
        mBottomNavigation2.setOnClickCenterListener(this);
        mBottomNavigation2.setOnClickPositionListener(this);
    }

    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        mHomeFragment = new HomeFragment();
        mWorkFragment = new WorkFragment();
        mFragmentList.add(mHomeFragment);
        mFragmentList.add(mWorkFragment);
        mFragmentList.add(new NewsFragment());
        mFragmentList.add(new UserFragment());

        // Fragment order here fixes the page indices: 0 home, 1 work, 2 news, 3 user.
        mNoScrollViewPager.setAdapter(new CustomFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
        // A limit of 3 keeps all four pages alive from any position, so switching tabs does not
        // recreate them.
        mNoScrollViewPager.setOffscreenPageLimit(3);
        mNoScrollViewPager.setNoScroll(true);
    }

    private void initBottomView() {
        mBottomNavigation2.setStrings(MODULES);
        mBottomNavigation2.setCheckedColorResId(R.color.awj_tab_checked);
        mBottomNavigation2.setUncheckedColorResId(R.color.awj_tab_unchecked);
        mBottomNavigation2.setRbCheckedTopDrawableResIdList(CHECKED_RESID);
        mBottomNavigation2.setRbUncheckedTopDrawableResIdList(UNCHECKED_RESID);
        mBottomNavigation2.setTvTopDrawableResId(R.drawable.ic_qrcode);
        // The centre quick-access button opens the identity code.
        ((TextView) mBottomNavigation2.findViewById(R.id.tv)).setText(R.string.awj_identity_code);
        mBottomNavigation2.showQuickAccess(true);
        mBottomNavigation2.initView();
    }

    /**
     * True from onStop until the next onResume, and showUpdateDialog checks it so it does not
     * prompt while the screen is hidden.
     */
    private boolean mIsStop = false;

    @Override
    protected void onResume() {
        super.onResume();
        mIsStop = false;

        // Refreshes only the page now shown, because getCurrentItem indexes mFragmentList in the
        // same order the pages were added.
        mFragmentList.get(mNoScrollViewPager.getCurrentItem()).updateView();

        // With the app lock on, the unlock page covers this screen after a start (the splash sets
        // the flag) or a return from the background.
        FingerprintManager.showFingerprintFragment(this);

        // A push opened on EMUI comes back here with its address kept in sPushUrl.
        if (!Tools.isEmpty(BaseApplication.sPushUrl)) {
            // The address is cleared before it is opened, so a later resume, such as coming back
            // from the opened page, does not open it again.
            String pushUrl = BaseApplication.sPushUrl;
            BaseApplication.sPushUrl = "";
            OpenUrlUtil.openUrl(this, pushUrl);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The centre button opens the identity QR code screen, which slides up from the bottom.
     */
    @Override
    public void onClickCenter(View view) {
        if (Tools.isLogin()) {
            startActivity(new Intent(this, HotAccessActivity.class));
            // An exit animation of 0 leaves the current screen still while the new one slides in.
            overridePendingTransition(R.anim.hot_access_slide_in_bottom, 0);
        } else {
            ARouter.getInstance().build("/user/LoginActivity").navigation(this);
        }
    }

    /**
     * Static, so any screen can call it with its own Context. Logged-out users are sent to login.
     * Logged-in users with auth_level "1" go to identity verification, and the others get a screen
     * started with the user id, phone, real name and ID number read from preferences.
     */
    public static void onECitizenCardClick(Context activity) {
        if (Tools.isLogin()) {
            // An unset auth_level reads as "", which is not "1", so that user is not sent to
            // verification.
            if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                Tools.showToast("请您先认证身份信息~");
                ARouter.getInstance().build("/user/AuthIdentityActivity").withString("classname", "1").navigation(activity);
            } else {
                Intent intent = new Intent(activity, com.lanvazo.mvpview.activity.MainActivity.class);
                String userId = SharedPreferencesUtil.getString("user_id", "");
                String userPhone = SharedPreferencesUtil.getString("phone", "");
                String userName = SharedPreferencesUtil.getString("user_original_name", "");
                String userIdNum = SharedPreferencesUtil.getString("id_original_number", "");
                intent.putExtra("userId", userId);
                intent.putExtra("mobileNumber", userPhone);
                intent.putExtra("idCardNumber", userIdNum);
                intent.putExtra("realName", userName);
                intent.putExtra("lkdfksdfdskfsdkf", "YOUR_APP_SECRET");
                activity.startActivity(intent);
            }
        } else {
            ARouter.getInstance().build("/user/LoginActivity").navigation(activity);
        }
    }

    @Override
    public void onClickPosition(int position) {
        // Passing false switches pages at once, without the scroll animation.
        mNoScrollViewPager.setCurrentItem(position, false);
    }

    /**
     * Switches to the Work tab and opens the given group of its service market.
     */
    public void goToWorkFragment(int position) {
        // Checking rb_1 keeps the bar's highlight in step with the page, otherwise the bar would
        // still mark the previous tab.
        RadioGroup radioGroup = (RadioGroup) mBottomNavigation2.findViewById(R.id.rg);
        radioGroup.check(R.id.rb_1);
        mNoScrollViewPager.setCurrentItem(POSITION_WORK, false);
        mWorkFragment.setServiceMarketPosition(position);
    }

    public void setOnFragmentBackPressListener(HomeFragment.OnFragmentBackPressListener listener) {
        mOnFragmentBackPressListener = listener;
    }

    @Override
    public void onBackPressed() {
        // A fragment that consumes back (e.g. closing its popup) keeps the app open.
        if (mOnFragmentBackPressListener != null && mOnFragmentBackPressListener.onBackPress()) {
            return;
        }

        // First press: starts a 2000 ms window. A second press inside it exits, while one after it
        // starts the window again.
        if (!mIsExit) {
            mIsExit = true;
            Tools.showToast("再按一次退出应用");
            // A message with what set to 1 is the only case MyHandler handles, and it clears
            // mIsExit.
            mHandler.sendEmptyMessageDelayed(1, 2000);
        } else {
            // Second press inside the window: the default back handling runs and sVerify is
            // cleared after it.
            super.onBackPressed();
            BaseApplication.sVerify = false;
        }

    }

    /**
     * A static nested class keeps no reference to the activity, and it changes only the static
     * mIsExit.
     */
    private static class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mIsExit = false;
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStop = true;
    }

    public void showUpdateDialog(final VersionInfo versionInfo) {
        // Nothing is shown when there is no data or the screen has been stopped.
        if (versionInfo == null || versionInfo.getData() == null || mIsStop) {
            return;
        }
        // Only the exact string "1" makes the update mandatory, and any other value or null counts
        // as optional.
        final boolean isMustUpdate = MUST_UPDATE.equals(versionInfo.getData().getMustUpdate());
        String version = SharedPreferencesUtil.getString(VERSION_CODE, "-1");

        // Example: with nothing saved the stored version reads "-1", so a server version "2.1" is
        // prompted. Once "2.1" is saved, an optional "2.1" is skipped, but a mandatory one is
        // still prompted.
        if (isMustUpdate || !version.equals(versionInfo.getData().getVersion())) {
            AlertDialogUtils.showAlertDialog(this, "更新提示",
                    versionInfo.getData().getDescription(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For a mandatory update, either button closes this screen. An
                            // optional update stores its version so it is not offered again.
                            if (isMustUpdate) {
                                finish();
                            } else {
                                SharedPreferencesUtil.putString(VERSION_CODE, versionInfo.getData().getVersion());
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The download button opens UpdateActivity with the download address
                            // and version before the mandatory or optional handling below.
                            Intent intent = new Intent(MainActivity.this, UpdateActivity.class);
                            intent.putExtra("url", versionInfo.getData().getDownloadUrl());
                            intent.putExtra("version", versionInfo.getData().getVersion());
                            startActivity(intent);
                            if (isMustUpdate) {
                                finish();
                            } else {
                                SharedPreferencesUtil.putString(VERSION_CODE, versionInfo.getData().getVersion());
                            }
                        }
                    }
            );
        }
    }

}
