/*
 * Drives the image-captcha screen. It loads a captcha image, then requests an SMS code for one of
 * four flows: personal password reset, personal registration, legal-person password reset and
 * legal-person registration. Every callback touches the screen only after checking that the host
 * is an ImgCaptchaVerifyActivity, so a controller attached to any other activity drops the result.
 * The four SMS requests share one pattern: show the progress dialog, send, and dismiss the dialog
 * on either outcome. On success they open the confirmation dialog; on failure they toast the
 * server's error text.
 */
package com.midanor.user.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.ImgCaptchaInfo;
import com.midanor.dtdataengine.bean.VerificationCodeInfo;
import com.midanor.dtdataengine.bean.kt.KTCommonInfo;
import com.midanor.dtdataengine.body.ForgotVerificationCode;
import com.midanor.dtdataengine.body.VerificationCode;
import com.midanor.dtdataengine.body.kt.LegalForgotPwdSendSmsCodeAndCaptcha;
import com.midanor.dtdataengine.body.kt.LegalRegisterSendSmsCodeAndCaptcha;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.activity.ImgCaptchaVerifyActivity;
import com.midanor.user.util.RegexUtil;

public class ImgCaptchaVerifyController extends BaseController {
    public ImgCaptchaVerifyController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Loads a fresh captcha without a progress dialog and passes both the code id and the image
     * from the response's data to the activity.
     */
    public void fetchImageCaptcha() {
        DataRepository.sRemoteUserDataRepository.fetchImgCaptcha(new IRequestCallback<ImgCaptchaInfo>() {
            @Override
            public void onFetchSuccess(ImgCaptchaInfo imgCaptchaInfo) {
                if (mBaseActivity instanceof ImgCaptchaVerifyActivity) {
                    ((ImgCaptchaVerifyActivity) mBaseActivity).showImgCaptcha(imgCaptchaInfo.getData().getCodeId(), imgCaptchaInfo.getData().getImage());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                // A failure with an empty detail produces no message at all; the same check recurs
                // in every failure callback of these controllers.
                if (!Tools.isEmpty(error.getErrorDetail())) {
                    Tools.showToast(error.getErrorDetail());
                }
            }
        });
    }

    /**
     * Returns true only when RegexUtil accepts the mobile number. Otherwise it toasts a prompt to
     * enter a correct phone number and returns false, so the check has a visible side effect and
     * is not a pure predicate.
     */
    private boolean isGetForgotCaptcha(ForgotVerificationCode forgotVerificationCode) {
        if (RegexUtil.isPhoneNumber(forgotVerificationCode.getMobile())) {
            return true;
        } else {

            Tools.showToast("请输入正确的手机号");
            return false;
        }
    }

    public void sendPhoneCaptcha(ForgotVerificationCode forgotVerificationCode) {
        // Validation runs before showDialog, so a rejected number shows only the toast and never
        // opens the progress dialog or reaches the network.
        if (isGetForgotCaptcha(forgotVerificationCode)) {
            showDialog();
            DataRepository.sRemoteUserDataRepository.getForgotVerificationCode(forgotVerificationCode, new IRequestCallback<VerificationCodeInfo>() {
                @Override
                public void onFetchSuccess(VerificationCodeInfo verificationCodeInfo) {
                    // The dialog is dismissed before the host-type check, so it closes even when
                    // the host is not an ImgCaptchaVerifyActivity.
                    dismissDialog();
                    if (mBaseActivity instanceof ImgCaptchaVerifyActivity) {
                        ((ImgCaptchaVerifyActivity) mBaseActivity).showGetCaptchaDialog();
                    }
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

    }

    /**
     * Unlike sendPhoneCaptcha, no local phone check runs here: the body is sent as given, and the
     * server's error detail is the only feedback.
     */
    public void getRegisterVerificationCode(VerificationCode verificationCode) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.getRegistrationVerificationCode(verificationCode, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                if (mBaseActivity instanceof ImgCaptchaVerifyActivity) {
                    ((ImgCaptchaVerifyActivity) mBaseActivity).showGetCaptchaDialog();
                }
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
     * 法人获取重置密码验证码
     */
    public void getLegalForgotVerificationCode(LegalForgotPwdSendSmsCodeAndCaptcha body) {
        showDialog();
        // Legal-person flows use the separate legal repository and a generic wrapper whose payload
        // is ignored; only success or failure matters.
        DataRepository.sRemoteLegalDataRepository.legalForgotPwdSendSmsCodeAndCaptcha(body, new IRequestCallback<KTCommonInfo<Object>>() {

            @Override
            public void onFetchSuccess(KTCommonInfo<Object> objectKTCommonInfo) {
                dismissDialog();
                if (mBaseActivity instanceof ImgCaptchaVerifyActivity) {
                    ((ImgCaptchaVerifyActivity) mBaseActivity).showGetCaptchaDialog();
                }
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
     * 法人获取注册验证码
     */
    public void getLegalRegisterVerificationCode(LegalRegisterSendSmsCodeAndCaptcha body) {
        showDialog();
        // Same handling as the legal password-reset request, but sent to the registration
        // endpoint.
        DataRepository.sRemoteLegalDataRepository.legalRegisterSendSmsCodeAndCaptcha(body, new IRequestCallback<KTCommonInfo<Object>>() {

            @Override
            public void onFetchSuccess(KTCommonInfo<Object> objectKTCommonInfo) {
                dismissDialog();
                if (mBaseActivity instanceof ImgCaptchaVerifyActivity) {
                    ((ImgCaptchaVerifyActivity) mBaseActivity).showGetCaptchaDialog();
                }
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
}
