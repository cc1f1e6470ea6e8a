/*
 * Static helpers that decide whether to cover the current activity with the fingerprint/pattern
 * lock fragment, and that add or remove it. showFingerprintFragment is the entry point: when
 * locking is on and a check is pending, it places FingerprintAndPatternFragment in
 * android.R.id.content. If a network is available, it first makes a token-checking request for the
 * stored user type. It records the outcome in the persisted "fingerPrintAuthShowing" flag, which
 * isFingerprintAuthShowing reads. The three capability checks each build a fresh
 * FingerprintIdentify from the given context.
 */
package com.midanor.dtidentify.fingerprint;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.bean.kt.KTCommonInfo;
import com.midanor.dtdataengine.bean.kt.LegalInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.kt.KTToken;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtidentify.FingerprintAndPatternFragment;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

public class FingerprintManager {
    /**
     * @return 该设备是否存在支持的指纹硬件
     */
    public static boolean isHardwareEnable(Context context) {
        return new FingerprintIdentify(context).isHardwareEnable();
    }

    /**
     * @return 该设备是否录入指纹
     */
    public static boolean isRegisteredFingerprint(Context context) {
        return new FingerprintIdentify(context).isRegisteredFingerprint();
    }

    /**
     * 是否支持指纹验证
     */
    public static boolean isFingerprintEnable(Context context) {
        return new FingerprintIdentify(context).isFingerprintEnable();
    }

    /**
     * 根据设置显示或移除指纹验证页
     *
     * @param activity
     */
    public static void showFingerprintFragment(FragmentActivity activity) {
        // Both conditions are required: locking must be enabled for a logged-in user, and one of
        // the pending-check flags must be set. The showing flag is written right away, before any
        // network callback has placed the fragment.
        if (isTurnOnAuth() && isNeedAuth()) {
            //判断否有网络
            if (isNetworkConnected(activity)) {
                showFingerprintAuthWithCheckToken(activity);
            } else {
                showFingerprintAuth(activity);
            }
            SharedPreferencesUtil.putBoolean("fingerPrintAuthShowing", true);
        } else {
            removeFingerprintAuth(activity);
            SharedPreferencesUtil.putBoolean("fingerPrintAuthShowing", false);
        }
    }

    private static void showFingerprintAuthWithCheckToken(FragmentActivity activity) {
        int userType = SharedPreferencesUtil.getInt("user_type", 2);
        // user_type defaults to 2, so an unset value takes the personal-user path; any value other
        // than 1 or 2 sends no request and shows nothing.
        switch (userType) {
            case 1:
                fetchLegalInfo(activity);
                break;
            case 2:
                fetchPersonInfo(activity);
                break;
        }

    }

    private static void fetchPersonInfo(FragmentActivity activity) {
        // Success and failure both end with the lock fragment in place, so the outcome of the
        // user-info request never skips the lock.
        DataRepository.sRemoteUserDataRepository.getUserInfo(
                new Token(SharedPreferencesUtil.getToken()),
                new ParamInfo<>(false, "", new IRequestCallback<UserInfo>() {
                    @Override
                    public void onFetchSuccess(UserInfo response) {
                        activity.getSupportFragmentManager().beginTransaction().
                                replace(android.R.id.content, new FingerprintAndPatternFragment()).
                                commitNowAllowingStateLoss();
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        showFingerprintAuth(activity);
                    }
                }));
    }

    private static void fetchLegalInfo(FragmentActivity activity) {
        // Organisation users are checked with the separately stored "access_token" string wrapped
        // in KTToken, rather than with getToken().
        DataRepository.sRemoteLegalDataRepository.legalFetchLegalInfo(new KTToken(SharedPreferencesUtil.getString("access_token", "")),
                new IRequestCallback<KTCommonInfo<LegalInfo>>() {
                    @Override
                    public void onFetchSuccess(KTCommonInfo<LegalInfo> response) {
                        activity.getSupportFragmentManager().beginTransaction().
                                replace(android.R.id.content, new FingerprintAndPatternFragment()).
                                commitNowAllowingStateLoss();
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        showFingerprintAuth(activity);
                    }
                });
    }

    /**
     * Reads only the persisted flag and never uses the activity argument, so the answer is the
     * same for every activity.
     */
    public static boolean isFingerprintAuthShowing(FragmentActivity activity) {
        return SharedPreferencesUtil.getBoolean("fingerPrintAuthShowing", false);
    }

    private static void showFingerprintAuth(FragmentActivity activity) {
        // commitNowAllowingStateLoss runs the replace synchronously and does not throw if the
        // activity state has already been saved; replace swaps out whatever fragment occupied the
        // content root.
        activity.getSupportFragmentManager().beginTransaction().
                replace(android.R.id.content, new FingerprintAndPatternFragment()).
                commitNowAllowingStateLoss();
    }

    public static void removeFingerprintAuth(FragmentActivity activity) {
        // Removes whatever fragment sits in the content root, not only a lock fragment; when the
        // root holds no fragment, nothing happens.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment != null) {
            activity.getSupportFragmentManager().beginTransaction().
                    remove(fragment).
                    commitNowAllowingStateLoss();
        }
    }

    //登录后有手势或指纹其中一种，并且开启
    public static boolean isTurnOnAuth() {
        boolean isLogin = Tools.isLogin();
        // Example: logged in, fingerprint off, pattern on and app auth on gives true; with app
        // auth off the result is false whatever methods are set.
        boolean isTurnOnLock = (SharedPreferencesUtil.getFingerprintAuth() || SharedPreferencesUtil.getPatternAuth()) && SharedPreferencesUtil.getAppAuth();
        return isLogin && isTurnOnLock;
    }

    private static boolean isNeedAuth() {
        // Either flag is enough, and both default to false when they were never stored.
        return SharedPreferencesUtil.getBoolean("BackFingerprintAuth", false) ||
                SharedPreferencesUtil.getBoolean("SplashFingerAuth", false);
    }

    /**
     * 判断是否有网络的工具类
     *
     * @param context 程序上下文
     * @return 有网返回true 没网返回false
     */
    private static boolean isNetworkConnected(Context context) {
        // A null context, a missing ConnectivityManager or no active network all count as offline.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    return activeNetworkInfo.isAvailable();
                }
            }
        }
        return false;
    }
}
