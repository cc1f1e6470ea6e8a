/*
 * Runs the SMS-code check for the first registration step, or the legal SMS check, through the
 * shared DataRepository instances. Each result is relayed to the INewRegisterPresenter passed in.
 * Each method issues one request whose anonymous callback calls the matching success or failure
 * method. Failures forward only the error's detail text.
 */
package com.midanor.user.activity

import com.midanor.dtdataengine.DataRepository
import com.midanor.dtdataengine.bean.FirstStepRegistrationInfo
import com.midanor.dtdataengine.bean.kt.KTCommonInfo
import com.midanor.dtdataengine.body.FirstStepRegistration
import com.midanor.dtdataengine.body.kt.LegalVerifySmsCode
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.inter.IRequestCallback

class NewRegisterPresenter constructor(val iNewRegisterPresenter: INewRegisterPresenter) {

    fun verifySmsCode(firstStepRegistration: FirstStepRegistration) {
        DataRepository.sRemoteUserDataRepository.verifyOfFirstStepRegistration(firstStepRegistration, object : IRequestCallback<FirstStepRegistrationInfo> {
            override fun onFetchSuccess(data: FirstStepRegistrationInfo) {
                iNewRegisterPresenter.verifySmsCodeSuccess(data)
            }

            override fun onFetchFail(errorMessage: ErrorMessage) {
                iNewRegisterPresenter.verifySmsCodeFail(errorMessage.errorDetail)
            }

        })
    }

    fun legalVerifySmsCode(legalVerifySmsCode: LegalVerifySmsCode) {
        // This is the same legal request and result type used by the forgot-password flow; only
        // the listener methods that receive the outcome differ.
        DataRepository.sRemoteLegalDataRepository.legalVerifySmsCode(legalVerifySmsCode, object : IRequestCallback<KTCommonInfo<String>> {
            override fun onFetchSuccess(data: KTCommonInfo<String>?) {
                iNewRegisterPresenter.legalVerifySmsCodeSuccess(data)
            }

            override fun onFetchFail(errorMessage: ErrorMessage?) {
                iNewRegisterPresenter.legalVerifySmsCodeFail(errorMessage?.errorDetail)
            }
        })
    }

    interface INewRegisterPresenter {
        fun verifySmsCodeSuccess(data: FirstStepRegistrationInfo)
        /**
         * Declares a non-null String, while legalVerifySmsCodeFail accepts null to match the
         * nullable error in the legal callback.
         */
        fun verifySmsCodeFail(err: String)
        fun legalVerifySmsCodeSuccess(data: KTCommonInfo<String>?)
        fun legalVerifySmsCodeFail(err: String?)

    }
}
