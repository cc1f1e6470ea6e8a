/*
 * Handles the last step of account registration for two account kinds and then signs the user in
 * right away. On the personal path the password pair is checked locally, registration is
 * submitted, and a login request is built from the same mobile number and password. When login
 * succeeds the session goes to shared preferences, the main screen opens and the hosting activity
 * finishes with RESULT_OK. The legal path skips local checks, registers, logs in with a LegalLogin
 * body and saves a similar session marked user type 1 instead of 2. Each request starts only from
 * the previous request's success callback, so a failure ends the chain at that step.
 */
package com.midanor.user.controller;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.bean.kt.KTCommonInfo;
import com.midanor.dtdataengine.bean.kt.LegalLoginInfo;
import com.midanor.dtdataengine.body.SecondStepRegistration;
import com.midanor.dtdataengine.body.SendMessage;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.body.kt.LegalLogin;
import com.midanor.dtdataengine.body.kt.LegalRegisterFinal;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.statistics.DtStatistic;

public class SetPwdController extends BaseController {

    private SecondStepRegistration secondStepRegistration;
    /**
     * One task key with two uses: addPointsByTask receives it after registration, and it is the
     * second argument of the SendMessage body sent once a token exists.
     */
    private static final String REGISTER_TASK = "completeRegister";

    public SetPwdController(BaseActivity activity) {
        super(activity);
    }

    /**
     * The dialog opened here stays up through both the registration and the login request. On
     * success it is dismissed only inside login's callbacks. On failure it is dismissed in
     * onFetchFail below.
     */
    private void registration(final SecondStepRegistration secondStepRegistration) {
        showDialog();
        this.secondStepRegistration = secondStepRegistration;
        DataRepository.sRemoteUserDataRepository.verifyOfSecondStepRegistration(secondStepRegistration, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                // The login reuses the mobile and password the server has just accepted. It adds
                // two device identifiers: the application-wide sDeviceId and a UUID from
                // DeviceUuidUtil.
                UserLogin userLogin = new UserLogin();
                DeviceUuidUtil deviceUuidUtil = new DeviceUuidUtil(mBaseActivity);
                userLogin.setLoginname(secondStepRegistration.getMobile());
                userLogin.setPassword(secondStepRegistration.getPasswd());
                userLogin.setAliDeviceId(BaseApplication.sDeviceId);
                userLogin.setPhoneDeviceId(deviceUuidUtil.getUuid());
                // This runs before the login request is sent, so it still happens if the login
                // later fails.
                addPointsByTask(REGISTER_TASK);
                login(userLogin);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // The success branch leaves the dialog open for the login step, so the failure
                // branch must close it here or it stays on screen.
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    /**
     * The checks run in a fixed order and each one returns after showing its own toast: empty
     * password, empty confirmation, mismatch, then length and pattern. For example, "abcd1234"
     * with confirmation "abcd1235" stops at the mismatch check, and no request is sent.
     */
    public void verifyRegistration(SecondStepRegistration info) {
        String password = info.getPasswd();
        String confirm = info.getPasswdConfirm();
        if (Tools.isEmpty(password)) {
            Tools.showToast("请输入密码");
            return;
        }
        if (Tools.isEmpty(confirm)) {
            Tools.showToast("请输入确认密码");
            return;
        }
        if (!password.equals(confirm)) {
            Tools.showToast("两次密码输入不一致");
            return;
        }
        // Because && short-circuits, RegExUtil.isPWD is only reached for lengths 8 to 16. A
        // 7-character or 17-character password gets the format toast without the pattern check
        // running.
        if (password.length() >= 8 && password.length() <= 16 && RegExUtil.isPWD(password)) {
            registration(info);
        } else {
            Tools.showToast("请输入8-16位数字、字母或符号的组合");
        }
    }

    /**
     * Both callbacks are empty, so the outcome of this request never reaches the user and never
     * blocks the rest of the login flow.
     */
    private void sendMessage(String token) {
        DataRepository.sRemoteBusinessDataRepository.sendMessage(new SendMessage(token, REGISTER_TASK), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }


    private void login(final UserLogin userLogin) {
        DataRepository.sRemoteUserDataRepository.login(userLogin, new IRequestCallback<LoginInfo>() {
            @Override
            public void onFetchSuccess(final LoginInfo loginInfo) {
                dismissDialog();
                // The token is taken straight from the login response instead of from preferences,
                // so this call does not depend on saveLoginInfo having run first.
                sendMessage(loginInfo.getData().getToken());
                saveLoginInfo(loginInfo);
                addPointsByLogin();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    /**
     * Stores user_type 2. UserController's switch reads that value to choose the personal-user
     * requests.
     */
    private void saveLoginInfo(LoginInfo loginInfo) {
        SharedPreferencesUtil.putString("access_token", loginInfo.getData().getToken());
        SharedPreferencesUtil.putString("user_id", loginInfo.getData().getUserid());
        SharedPreferencesUtil.putInt("user_type", 2);
        SharedPreferencesUtil.putString("phone", loginInfo.getData().getOriginalPhone());
        SharedPreferencesUtil.putString("refresh_token", loginInfo.getData().getRefreshToken());
        SharedPreferencesUtil.putString("auth_level", loginInfo.getData().getAuthlevel());
        // This call comes after all the session keys above are written.
        BaseApplication.sInstance.setDatabase();

        Tools.showToast("注册成功");
        ARouter.getInstance().build("/app/MainActivity").navigation();
        //设置登录标识
        DtStatistic.Companion.login(loginInfo.getData().getUserid(), GlobalConstant.DEFAULT_CITY_CODE, null);
        // The result must be set before finish() so that the calling activity receives RESULT_OK.
        // The main screen is routed to first, and then this screen closes.
        mBaseActivity.setResult(Activity.RESULT_OK);
        mBaseActivity.finish();
    }

    /**
     * Unlike verifyRegistration, this path checks nothing locally and shows no progress dialog, so
     * every error comes from the server's reply.
     */
    public void verifyLegalRegistration(LegalRegisterFinal legalRegisterFinal) {
        legalRegister(legalRegisterFinal);
    }

    private void legalRegister(final LegalRegisterFinal legalRegisterFinal) {
        DataRepository.sRemoteLegalDataRepository.legalRegisterFinal(legalRegisterFinal, new IRequestCallback<KTCommonInfo<Object>>() {
            @Override
            public void onFetchSuccess(KTCommonInfo<Object> ktCommonInfo) {
                DeviceUuidUtil deviceUuidUtil = new DeviceUuidUtil(mBaseActivity);
                // The constructor takes its arguments by position: mobile, password, device UUID,
                // application device id, then the two fixed strings. Keep this order if the body
                // changes.
                LegalLogin legalLogin = new LegalLogin(legalRegisterFinal.getMobile(),
                        legalRegisterFinal.getPasswd(),
                        deviceUuidUtil.getUuid(),
                        BaseApplication.sDeviceId, "2", "320509");
                legalLogin(legalLogin);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // No dialog was opened on the legal path, so there is nothing to dismiss here.
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    private void legalLogin(LegalLogin legalLogin) {
        DataRepository.sRemoteLegalDataRepository.legalLogin(legalLogin, new IRequestCallback<KTCommonInfo<LegalLoginInfo>>() {
            @Override
            public void onFetchSuccess(KTCommonInfo<LegalLoginInfo> legalLoginInfoKTCommonInfo) {
                // The payload may be null. legalLoginSuccess checks for that before writing
                // anything.
                legalLoginSuccess(legalLoginInfoKTCommonInfo.getData());
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    private void legalLoginSuccess(LegalLoginInfo info) {
        // With no payload nothing is stored, no toast appears, and the activity stays open.
        if (null == info) {
            return;
        }
        SharedPreferencesUtil.putString("access_token", info.getToken());
        SharedPreferencesUtil.putString("user_id", info.getUserid());
        SharedPreferencesUtil.putInt("user_type", 1);
        SharedPreferencesUtil.putString("phone", info.getOriginalPhone());
        SharedPreferencesUtil.putString("refresh_token", info.getRefreshToken());
        SharedPreferencesUtil.putString("auth_level", info.getAuthlevel());
        // The ID number and name are written only when present. Otherwise any values stored
        // earlier under those keys are left as they were.
        if (!Tools.isEmpty(info.getOriginalIdnum())) {
            SharedPreferencesUtil.putString("id_original_number", info.getOriginalIdnum());
        }
        if (!Tools.isEmpty(info.getOriginalName())) {
            SharedPreferencesUtil.putString("user_original_name", info.getOriginalName());
        }
        BaseApplication.sInstance.setDatabase();
        Tools.showToast("注册成功");
        DtStatistic.Companion.login(info.getUserid(), GlobalConstant.DEFAULT_CITY_CODE, null);
        ARouter.getInstance().build("/app/MainActivity").navigation();
        mBaseActivity.setResult(Activity.RESULT_OK);
        mBaseActivity.finish();
    }

}
