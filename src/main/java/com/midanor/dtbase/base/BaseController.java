/*
 * Shared base for screen controllers. It holds the host activity or fragment, a reusable loading
 * dialog, and helpers that refresh the user profile and award points. Both host constructors call
 * fetchUserInfo immediately. That method picks the person or legal-entity endpoint by the stored
 * user_type and caches selected profile fields in SharedPreferences. The no-argument constructor
 * sets no host, so showDialog and dismissDialog do nothing.
 */
package com.midanor.dtbase.base;

import android.app.Dialog;

import com.midanor.dtbase.dialog.LoadingDialog;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.bean.kt.KTCommonInfo;
import com.midanor.dtdataengine.bean.kt.LegalInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.kt.KTToken;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;

/**
 * Base Controller
 */
public class BaseController {

    protected BaseActivity mBaseActivity;
    protected BaseFragment mBaseFragment;
    /**
     * A single dialog instance is reused across show calls until dismissDialog drops the
     * reference.
     */
    private Dialog loadingDialog;

    public BaseController(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
        fetchUserInfo();
    }

    public BaseController(BaseFragment baseFragment) {
        mBaseFragment = baseFragment;
        // The host activity is taken from the fragment's mActivity once, at construction, and is
        // not read again later.
        mBaseActivity = (BaseActivity) mBaseFragment.mActivity;
        fetchUserInfo();
    }

    public BaseController() {

    }

    public void showDialog() {
        if (mBaseActivity == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mBaseActivity);
        }
        loadingDialog.show();
    }

    public void showDialog(String hintStr) {
        if (mBaseActivity == null) {
            return;
        }
        // hintStr is used only when a dialog is created here. If an earlier call already built
        // one, its existing text stays and hintStr is ignored.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mBaseActivity,hintStr);
        }
        loadingDialog.show();
    }

    public void dismissDialog() {
        // Nothing is done while the activity is finishing. After a dismiss the reference is
        // cleared, so the next show builds a fresh dialog with the new hint.
        if (mBaseActivity != null && !mBaseActivity.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    public void fetchUserInfo() {
        // An unset value defaults to 2 and takes the person path. Any value other than 1 or 2
        // fetches nothing.
        int user_type = SharedPreferencesUtil.getInt("user_type", 2);
        switch (user_type) {
            case 2:
                fetchPersonInfo();
                break;
            case 1:
                fetchLegalInfo();
                break;

        }
    }

    private void fetchPersonInfo() {
        if (!Tools.isLogin()){
            return;
        }
        String access_token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.getUserInfo(new Token(access_token), new ParamInfo<>(false, new IRequestCallback<UserInfo>() {
            @Override
            public void onFetchSuccess(UserInfo data) {
                // Text fields are written only when non-empty, so a blank response does not erase
                // earlier cached values. primaryAuthChannel is always written.
                if (data != null && data.getData() != null) {
                    if (!Tools.isEmpty(data.getData().getAuthlevel())) {
                        SharedPreferencesUtil.putString("auth_level", data.getData().getAuthlevel());
                    }
                    SharedPreferencesUtil.putInt("primaryAuthChannel", data.getData().getPrimaryAuthChannel());
                    if (!Tools.isEmpty(data.getData().getOriginalIdnum())) {
                        SharedPreferencesUtil.putString("id_original_number", data.getData().getOriginalIdnum());
                    }
                    if (!Tools.isEmpty(data.getData().getOriginalName())) {
                        SharedPreferencesUtil.putString("user_original_name", data.getData().getOriginalName());
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                // A failure whose detail is empty or exactly "参数错误" shows no toast.
                if (!Tools.isEmpty(message.getErrorDetail()) && !"参数错误".equals(message.getErrorDetail())) {
                    Tools.showToast(message.getErrorDetail());
                }
            }
        }, ""));
    }

    private void fetchLegalInfo() {
        if (!Tools.isLogin()){
            return;
        }
        String access_token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteLegalDataRepository.legalFetchLegalInfo(new KTToken(access_token), new IRequestCallback<KTCommonInfo<LegalInfo>>() {
            @Override
            public void onFetchSuccess(KTCommonInfo<LegalInfo> data) {
                // The legal path caches the same keys as the person path, except
                // primaryAuthChannel.
                if (data != null && data.getData() != null) {
                    if (!Tools.isEmpty(data.getData().getAuthlevel())) {
                        SharedPreferencesUtil.putString("auth_level", data.getData().getAuthlevel());
                    }
                    if (!Tools.isEmpty(data.getData().getOriginalIdnum())) {
                        SharedPreferencesUtil.putString("id_original_number", data.getData().getOriginalIdnum());
                    }
                    if (!Tools.isEmpty(data.getData().getOriginalName())) {
                        SharedPreferencesUtil.putString("user_original_name", data.getData().getOriginalName());
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                if (!Tools.isEmpty(message.getErrorDetail()) && !"参数错误".equals(message.getErrorDetail())) {
                    Tools.showToast(message.getErrorDetail());
                }
            }
        });
    }

    //任务积分
    public void addPointsByTask(String taskCode) {
        // Skipped when logged out or for user type 1, and failures are ignored without any
        // message.
        if (!Tools.isLogin()) {
            return;
        }
        int userType = SharedPreferencesUtil.getUserType();
        if (1 == userType) {
            return;
        }
        DataRepository.sRemotePointDataRepository.addPointsByTask(SharedPreferencesUtil.getToken(), taskCode, new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo data) {
                // The earned points are shown against the host activity.
                Tools.showPointToast(mBaseActivity, data);
            }

            @Override
            public void onFetchFail(ErrorMessage message) {

            }
        });
    }

    //登陆积分
    public void addPointsByLogin() {
        if (!Tools.isLogin()) {
            return;
        }
        int userType = SharedPreferencesUtil.getUserType();
        if (1 == userType) {
            return;
        }
        // Same guards as addPointsByTask, but this calls the login-based endpoint.
        DataRepository.sRemotePointDataRepository.addPointByLogin(SharedPreferencesUtil.getToken(), new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo data) {
                Tools.showPointToast(mBaseActivity, data);
            }

            @Override
            public void onFetchFail(ErrorMessage message) {

            }
        });
    }
}
