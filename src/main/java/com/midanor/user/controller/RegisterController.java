/*
 * Drives the phone-number steps of registration and of changing the bound mobile. Callers first
 * request a code with getVerificationCode, which validates the number, stores the button and
 * routes by status and user type to one of three send-code requests; a successful send starts a
 * countdown on that button. They then call verifyVerificationCode, which routes the same way.
 * Registration goes to the sign-up check, which moves on to SetPwdActivity, and a mobile change
 * goes to one of two bind requests, which close the activity on success. User type 2 uses the user
 * repository; any other type uses the legal repository.
 */
package com.midanor.user.controller;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.FirstStepRegistrationInfo;
import com.midanor.dtdataengine.bean.kt.KTCommonInfo;
import com.midanor.dtdataengine.body.BindPhoneNumber;
import com.midanor.dtdataengine.body.BindPhoneNumberCaptcha;
import com.midanor.dtdataengine.body.FirstStepRegistration;
import com.midanor.dtdataengine.body.VerificationCode;
import com.midanor.dtdataengine.body.kt.LegalChangeMobile;
import com.midanor.dtdataengine.body.kt.LegalChangeMobileSendSms;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.activity.SetPwdActivity;
import com.midanor.user.util.CountDownTimer;
import com.midanor.user.util.RegexUtil;

public class RegisterController extends BaseController {

    /**
     * Public bundle keys, so the next activity can read the verified mobile and captcha.
     */
    public static final String MOBILE = "mobile";
    public static final String CAPTCHA = "captcha";
    /**
     * Set by the public getVerificationCode before any send-code request and read in the success
     * callbacks; a later call replaces it, so a reply to an earlier request drives the newest
     * button.
     */
    private AppCompatButton mAppCompatButton;

    public RegisterController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Rejects empty or badly formed numbers with a toast before any request; a status other than
     * 30 or 10 falls through the switch and sends nothing, though the button is still stored.
     */
    public void getVerificationCode(@NonNull String mobile, int status, AppCompatButton appCompatButton) {
        if (Tools.isEmpty(mobile) || !RegexUtil.isPhoneNumber(mobile)) {
            Tools.showToast("请输入正确的手机号码");
            return;
        }
        mAppCompatButton = appCompatButton;
        switch (status){
            // change the bound mobile number
            case 30:
                if(SharedPreferencesUtil.getUserType()==2) {
                    getBindCaptcha(mobile);
                }else{
                    getLegalBindCaptcha(mobile);
                }
                break;
            // registration
            case 10:
                getVerificationCode(new VerificationCode(mobile));
                break;
        }
    }

    /**
     * The countdown starts only after the server accepts the request, so a failed send starts no
     * countdown and just toasts any detail text.
     */
    private void getVerificationCode(VerificationCode body) {
        DataRepository.sRemoteUserDataRepository.getRegistrationVerificationCode(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                CountDownTimer countDownTimer = new CountDownTimer(mAppCompatButton, 60 * 1000, 1000);
                countDownTimer.start();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    /**
     * Checks only that the fields are non-empty, not the number's format; the combined message for
     * both fields empty comes first so the user gets a single toast, then each field is checked
     * alone. originalMobile is used only by the change-mobile branch.
     */
    public void verifyVerificationCode(@NonNull String mobile, int status, @NonNull String captcha, String originalMobile) {
        if (Tools.isEmpty(mobile) && Tools.isEmpty(captcha)) {
            Tools.showToast("请输入验证码和手机号");
            return;
        }
        if (Tools.isEmpty(mobile)) {
            Tools.showToast("请输入手机号");
            return;
        }
        if (Tools.isEmpty(captcha)) {
            Tools.showToast("请输入验证码");
            return;
        }
        switch (status){
            // change the bound mobile number
            case 30:
                if(SharedPreferencesUtil.getUserType()==2) {
                    bindMobile(originalMobile, captcha, mobile);
                }else{
                    bindLegalMobile(originalMobile, captcha, mobile);
                }
                break;
            // registration
            case 10:
                verifyVerificationCode(new FirstStepRegistration(mobile, captcha));
                break;
        }
    }

    /**
     * On success the request body itself, not the server reply, supplies the mobile and captcha
     * that are carried forward.
     */
    private void verifyVerificationCode(FirstStepRegistration body) {
        DataRepository.sRemoteUserDataRepository.verifyOfFirstStepRegistration(body, new IRequestCallback<FirstStepRegistrationInfo>() {
            @Override
            public void onFetchSuccess(FirstStepRegistrationInfo firstStepRegistrationInfo) {
                turnToNext(body);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    /**
     * Shows a dialog, fills in the token, captcha, new mobile and old mobile through setters, and
     * closes the activity only after the server confirms; a failure leaves the screen open.
     */
    private void bindMobile(@NonNull String originalMobile, @NonNull String captcha, @NonNull String mobile) {
        showDialog();
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        BindPhoneNumber body = new BindPhoneNumber();
        body.setToken(accessToken);
        body.setCaptcha(captcha);
        body.setNewMobile(mobile);
        body.setOldMobile(originalMobile);
        DataRepository.sRemoteUserDataRepository.bindPhoneNumber(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                Tools.showToast("手机号修改成功");
                mBaseActivity.finish();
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

    private void bindLegalMobile(@NonNull String originalMobile, @NonNull String captcha, @NonNull String mobile){
        showDialog();
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        // The constructor order is old mobile, new mobile, captcha, token, unlike the setter-built
        // body in bindMobile; all four are Strings, so swapped arguments would still compile.
        LegalChangeMobile body = new LegalChangeMobile(originalMobile,mobile,captcha,accessToken);
        DataRepository.sRemoteLegalDataRepository.legalChangeMobile(body, new IRequestCallback<KTCommonInfo<Object>>() {
            @Override
            public void onFetchSuccess(KTCommonInfo<Object> ktCommonInfo) {
                dismissDialog();
                Tools.showToast("手机号修改成功");
                mBaseActivity.finish();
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
     * This body takes the token first and the number second, the reverse of BindPhoneNumberCaptcha
     * in getBindCaptcha.
     */
    private void getLegalBindCaptcha(@NonNull String phoneNumber){
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        LegalChangeMobileSendSms body = new LegalChangeMobileSendSms(accessToken,phoneNumber);
        DataRepository.sRemoteLegalDataRepository.legalChangeMobileSendSms(body, new IRequestCallback<KTCommonInfo<Object>>() {
            @Override
            public void onFetchSuccess(KTCommonInfo<Object> objectKTCommonInfo) {
                CountDownTimer countDownTimer = new CountDownTimer(mAppCompatButton, 60 * 1000, 1000);
                countDownTimer.start();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    /**
     * Shows no dialog; the countdown on the stored button is the only visible sign of success.
     */
    private void getBindCaptcha(@NonNull String mobile) {
        BindPhoneNumberCaptcha body = new BindPhoneNumberCaptcha(mobile, SharedPreferencesUtil.getString("access_token", ""));
        DataRepository.sRemoteUserDataRepository.getBindPhoneNumberCaptcha(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                CountDownTimer countDownTimer = new CountDownTimer(mAppCompatButton, 60 * 1000, 1000);
                countDownTimer.start();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    /**
     * Packs the verified pair under MOBILE and CAPTCHA and opens SetPwdActivity; unlike the
     * change-mobile paths, this method does not call finish itself.
     */
    private void turnToNext(FirstStepRegistration firstStepRegistration) {
        Bundle bundle = new Bundle();
        bundle.putString(MOBILE, firstStepRegistration.getMobile());
        bundle.putString(CAPTCHA, firstStepRegistration.getCaptcha());
        mBaseActivity.turnToNextActivity(SetPwdActivity.class, bundle);
    }
}
