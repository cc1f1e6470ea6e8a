/*
 * Sends forgot-password verification requests through the shared DataRepository instances and
 * forwards each outcome to the IForgotPwdPresenter given at construction. Each method makes one
 * request and installs an anonymous callback. On success it calls the matching success method, and
 * on failure it calls the matching fail method with only the error's detail text. The user route
 * and the legal route use separate repositories and result types.
 */
package com.midanor.user.activity

import com.midanor.dtdataengine.DataRepository
import com.midanor.dtdataengine.bean.CommonInfo
import com.midanor.dtdataengine.bean.kt.KTCommonInfo
import com.midanor.dtdataengine.body.AuthForgotPwdCaptcha
import com.midanor.dtdataengine.body.kt.LegalVerifySmsCode
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.inter.IRequestCallback

class ForgotPwdPresenter constructor(val forgotPwdPresenter: IForgotPwdPresenter) {

    fun verifySmsCode(authForgotPwdCaptcha: AuthForgotPwdCaptcha) {
        DataRepository.sRemoteUserDataRepository.authForgotPwdCaptcha(authForgotPwdCaptcha,
            object : IRequestCallback<CommonInfo> {
                override fun onFetchSuccess(data: CommonInfo) {
                    // The CommonInfo result is handed to the listener as received, without
                    // inspection.
                    forgotPwdPresenter.onForgotVerifySuccess(data)
                }

                override fun onFetchFail(errorMessage: ErrorMessage) {
                    forgotPwdPresenter.onForgotVerifyFail(errorMessage.errorDetail)
                }
            })
    }

    fun verifyLegalSmsCode(legalVerifySmsCode: LegalVerifySmsCode) {
        DataRepository.sRemoteLegalDataRepository.legalVerifySmsCode(legalVerifySmsCode, object : IRequestCallback<KTCommonInfo<String>> {
            override fun onFetchSuccess(data: KTCommonInfo<String>?) {
                forgotPwdPresenter.onLegalForgotVerifySuccess(data)
            }

            // Both the result and the error are nullable here; a null error reaches the listener
            // as a null detail instead of throwing.
            override fun onFetchFail(errorMessage: ErrorMessage?) {
                forgotPwdPresenter.onLegalForgotVerifyFail(errorMessage?.errorDetail)
            }

        })
    }

    interface IForgotPwdPresenter {
        fun onForgotVerifySuccess(data: CommonInfo)

        fun onForgotVerifyFail(errorDetail: String?)

        fun onLegalForgotVerifySuccess(data: KTCommonInfo<String>?)

        fun onLegalForgotVerifyFail(errorDetail: String?)

    }
}
