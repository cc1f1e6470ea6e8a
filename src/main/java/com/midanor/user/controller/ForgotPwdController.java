/*
 * Finishes a password reset through one of two repositories and shares the handling of the outcome
 * between them. resetPwd and resetLegalPwd each show the dialog, send their own body and dismiss
 * the dialog on reply. Success goes to resetSuccess and failure to showError, so both account
 * types end the same way. The content of the KTCommonInfo reply is not read.
 */
package com.midanor.user.controller;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.kt.KTCommonInfo;
import com.midanor.dtdataengine.body.ResetPwd;
import com.midanor.dtdataengine.body.kt.LegalForgotPwdSetPwd;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

/**
 * Last step of the forgotten-password flow: sends the new password, then returns to the login
 * screen. Personal accounts prove the reset with the SMS captcha, legal accounts with the SMS
 * transaction id of the verified code.
 */
public class ForgotPwdController extends BaseController {

    public ForgotPwdController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void resetPwd(ResetPwd resetPwd) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.resetPassword(resetPwd, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                resetSuccess();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                showError(errorMessage);
            }
        });
    }

    public void resetLegalPwd(LegalForgotPwdSetPwd legalForgotPwdSetPwd) {
        showDialog();
        DataRepository.sRemoteLegalDataRepository.legalForgotPwdResetPwd(legalForgotPwdSetPwd, new IRequestCallback<KTCommonInfo<Object>>() {
            @Override
            public void onFetchSuccess(KTCommonInfo<Object> info) {
                dismissDialog();
                resetSuccess();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                showError(errorMessage);
            }
        });
    }

    private void showError(ErrorMessage errorMessage) {
        // errorMessage is checked for null as well; a failure without a detail shows no toast and
        // leaves the user on the reset screen.
        if (errorMessage != null && !Tools.isEmpty(errorMessage.getErrorDetail())) {
            Tools.showToast(errorMessage.getErrorDetail());
        }
    }

    /**
     * CLEAR_TOP brings back the login screen that started the flow and closes the captcha and
     * reset screens above it.
     */
    private void resetSuccess() {
        Tools.showToast("密码重置成功，请重新登录");
        // SINGLE_TOP together with CLEAR_TOP reuses the login instance already in the task instead
        // of recreating it on top.
        ARouter.getInstance().build("/user/LoginActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(mBaseActivity);
        // This screen is also finished explicitly, so it closes even when CLEAR_TOP finds no login
        // screen below it.
        mBaseActivity.finish();
    }
}
