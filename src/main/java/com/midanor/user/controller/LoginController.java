/*
 * Runs login for individual, legal-entity and Alipay-based accounts against the remote user and
 * legal repositories. On success it stores session fields in shared preferences and tells a
 * hosting LoginActivity. The Alipay flow is a chain. loginAuthByAlipay fetches an auth-info string
 * from the server. getAlipayAuthCode runs the SDK authorization on a worker thread and posts the
 * result to AlipayLoginHandler. On success the handler calls LoginActivity.thirdLogin with the
 * auth code. loginByThird then either stores the session or opens third-party registration. The
 * chain needs the activity constructor, because only that one creates the handler.
 */
package com.midanor.user.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.AuthTask;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.bean.kt.KTCommonInfo;
import com.midanor.dtdataengine.bean.kt.LegalLoginInfo;
import com.midanor.dtdataengine.body.ThirdLogin;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.body.kt.LegalLogin;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.statistics.DtStatistic;
import com.midanor.user.activity.LoginActivity;
import com.midanor.user.activity.RegisterByThirdActivity;
import com.midanor.user.bean.AuthResult;

import java.lang.ref.WeakReference;
import java.util.Map;

public class LoginController extends BaseController {
    private Handler alipayLoginHandler;
    /**
     * Message tag for the SDK auth result. The handler ignores messages with any other what value.
     */
    private static final int SDK_AUTH_FLAG = 22;
    /**
     * Kept only for the log line below; no other method reads it.
     */
    private int mType;

    /**
     * Leaves alipayLoginHandler null, so an Alipay auth result computed by getAlipayAuthCode is
     * silently dropped.
     */
    public LoginController() {

    }

    public LoginController(BaseActivity baseActivity) {
        super(baseActivity);
        // The handler is created on the constructing thread and binds to that thread's looper. It
        // keeps only a weak reference to the activity.
        alipayLoginHandler = new AlipayLoginHandler(baseActivity);
    }


    /**
     * Only type 2 (individual) reaches the remote call. For any other value the method shows the
     * dialog, records the type and returns.
     */
    public void login(final UserLogin userLogin, int type) {
        showDialog();
        this.mType = type;
        Log.e("login", "the user type is:" + mType);

        if (type == 2) {//个人
            DataRepository.sRemoteUserDataRepository.login(userLogin, new IRequestCallback<LoginInfo>() {
                @Override
                public void onFetchSuccess(LoginInfo loginInfo) {
                    dismissDialog();
                    // The account is recorded with isLegal false before the session fields are
                    // written.
                    saveLoginData(false, userLogin.getLoginname());
                    loginSuccess(loginInfo);
                    addPointsByLogin();
                }

                @Override
                public void onFetchFail(ErrorMessage error) {
                    dismissDialog();
                    // Failures with an empty detail show nothing to the user beyond the dismissed
                    // dialog.
                    if (!Tools.isEmpty(error.getErrorDetail())) {
                        Tools.showToast(error.getErrorDetail());
                    }
                }
            });
        }

    }

    public void loginAuthByAlipay() {

        // Sends the currently stored access token so the server can build the Alipay auth-info
        // string.
        Token token = new Token(SharedPreferencesUtil.getToken());
        DataRepository.sRemoteUserDataRepository.loginAuthByAlipay(token, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                // The payload is cast to String. A null payload, like any fetch failure, ends the
                // flow with no feedback.
                if (commonInfo.getData() != null) {
                    String authInfo = (String) commonInfo.getData();
                    getAlipayAuthCode(authInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
            }
        });

    }

    /**
     * authV2 blocks until the Alipay flow finishes, so it runs on a new thread. The result map
     * reaches the handler's looper thread through a Message tagged SDK_AUTH_FLAG.
     */
    private void getAlipayAuthCode(final String authInfo) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                AuthTask authTask = new AuthTask(mBaseActivity);
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                if (alipayLoginHandler != null) {
                    alipayLoginHandler.sendMessage(msg);
                }
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();

    }

    public void loginByThird(final ThirdLogin thirdLogin) {
        DataRepository.sRemoteUserDataRepository.loginByThird(thirdLogin, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(LoginInfo loginInfo) {
                // Result code 40 sends the user to third-party registration with the returned open
                // id instead of storing a session. Every other code in a successful response is
                // treated as logged in.
                if (40 == loginInfo.getResultCode()) {
                    turnToThirdRegister(loginInfo, thirdLogin.getChannel());
                } else {
                    SharedPreferencesUtil.putBoolean("ThirdLogin", true);
                    loginSuccess(loginInfo);
                    addPointsByLogin();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                if (!Tools.isEmpty(error.getErrorDetail())) {
                    Tools.showToast(error.getErrorDetail());
                }

            }
        });
    }

    private void turnToThirdRegister(LoginInfo loginInfo, String channel) {
        String openId = loginInfo.getData().getOpenId();
        Bundle bundle = new Bundle();
        bundle.putString("OpenId", openId);
        // A channel of exactly "alipay" is shown as the Alipay label. Any other channel value,
        // including null, is shown as the WeChat label.
        bundle.putString("Channel", TextUtils.equals(channel, "alipay") ? "支付宝" : "微信");
        mBaseActivity.startActivity(RegisterByThirdActivity.Companion.sIntentForRegisterByThirdActivity(mBaseActivity, bundle));
    }

    /**
     * 法人登录
     */
    public void legalLogin(final LegalLogin body) {
        // Unlike login, this path does not call showDialog itself but dismisses on both outcomes.
        DataRepository.sRemoteLegalDataRepository.legalLogin(body, new IRequestCallback<KTCommonInfo<LegalLoginInfo>>() {

            @Override
            public void onFetchSuccess(KTCommonInfo<LegalLoginInfo> loginInfo) {
                dismissDialog();
                saveLoginData(true, body.getLoginname());
                // getData may be null; legalLoginSuccess returns early in that case, so no session
                // is stored and the activity is not told.
                legalLoginSuccess(loginInfo.getData());

            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                if (!Tools.isEmpty(error.getErrorDetail())) {
                    Tools.showToast(error.getErrorDetail());
                }
            }
        });
    }

    /**
     * 保存登录信息
     *
     * @param isLegal 是否法人登录
     * @param account 登录账号
     */
    private void saveLoginData(boolean isLegal, String account) {
        //纪录法人、登录信息
        SharedPreferencesUtil.putBoolean("sp_login_legal", isLegal);
        SharedPreferencesUtil.putString("sp_login_account", account);
    }

    /**
     * Writes the individual session: user_type 2, with tokens, phone and auth level overwritten
     * every time. The id number and name are written only when non-empty, so earlier stored values
     * survive otherwise. Only a LoginActivity host gets the loginSuccess callback.
     */
    private void loginSuccess(LoginInfo loginInfo) {
        SharedPreferencesUtil.putBoolean("ThirdLogin", false);
        SharedPreferencesUtil.putString("access_token", loginInfo.getData().getToken());
        SharedPreferencesUtil.putString("user_id", loginInfo.getData().getUserid());
        SharedPreferencesUtil.putInt("user_type", 2);
        SharedPreferencesUtil.putString("phone", loginInfo.getData().getOriginalPhone());
        SharedPreferencesUtil.putString("refresh_token", loginInfo.getData().getRefreshToken());
        SharedPreferencesUtil.putString("auth_level", loginInfo.getData().getAuthlevel());
        SharedPreferencesUtil.putInt("primaryAuthChannel", loginInfo.getData().getPrimaryAuthChannel());
        if (!Tools.isEmpty(loginInfo.getData().getOriginalIdnum())) {
            SharedPreferencesUtil.putString("id_original_number", loginInfo.getData().getOriginalIdnum());
        }
        if (!Tools.isEmpty(loginInfo.getData().getOriginalName())) {
            SharedPreferencesUtil.putString("user_original_name", loginInfo.getData().getOriginalName());
        }

        // Reports the login to statistics with the default city code, since the login response
        // carries none.
        DtStatistic.Companion.login(loginInfo.getData().getUserid(), GlobalConstant.DEFAULT_CITY_CODE, null);
        if (mBaseActivity instanceof LoginActivity) {
            ((LoginActivity) mBaseActivity).loginSuccess();
        }
    }

    /**
     * Mirrors loginSuccess but stores user_type 1 and does not write primaryAuthChannel, so a
     * value from an earlier individual login stays in preferences.
     */
    private void legalLoginSuccess(LegalLoginInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }
        SharedPreferencesUtil.putBoolean("ThirdLogin", false);
        SharedPreferencesUtil.putString("access_token", loginInfo.getToken());
        SharedPreferencesUtil.putString("user_id", loginInfo.getUserid());
        SharedPreferencesUtil.putInt("user_type", 1);
        SharedPreferencesUtil.putString("phone", loginInfo.getOriginalPhone());
        SharedPreferencesUtil.putString("refresh_token", loginInfo.getRefreshToken());
        SharedPreferencesUtil.putString("auth_level", loginInfo.getAuthlevel());
        if (!Tools.isEmpty(loginInfo.getOriginalIdnum())) {
            SharedPreferencesUtil.putString("id_original_number", loginInfo.getOriginalIdnum());
        }
        if (!Tools.isEmpty(loginInfo.getOriginalName())) {
            SharedPreferencesUtil.putString("user_original_name", loginInfo.getOriginalName());
        }

        DtStatistic.Companion.login(loginInfo.getUserid(), GlobalConstant.DEFAULT_CITY_CODE, null);
        if (mBaseActivity instanceof LoginActivity) {
            ((LoginActivity) mBaseActivity).loginSuccess();
        }
    }

    /**
     * Static, so it keeps no link to the controller. The weak reference lets the activity be
     * collected while Alipay auth is still running.
     */
    static class AlipayLoginHandler extends Handler {
        WeakReference<BaseActivity> weakReference;

        AlipayLoginHandler(BaseActivity baseActivity) {
            weakReference = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_AUTH_FLAG) {
                // The cast relies on getAlipayAuthCode being the only sender of SDK_AUTH_FLAG
                // messages, always with the authV2 result map.
                Map<String, String> result = (Map<String, String>) msg.obj;
                AuthResult authResult = new AuthResult(result, true);
                String resultStatus = authResult.getResultStatus();

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    String authCode = authResult.getAuthCode();
                    // If the activity has been collected, get returns null, instanceof fails and
                    // the auth code is discarded.
                    BaseActivity baseActivity = weakReference.get();
                    if (baseActivity instanceof LoginActivity) {
                        ((LoginActivity) baseActivity).thirdLogin(authCode, "alipay");
                    }
                }
            }
        }
    }

}
