/*
 * Forwards a legal registration request to the remote legal data repository and relays the outcome
 * to the view through ILegalRegisterPresenter. On success the view receives the data field of the
 * common response, and on failure it receives the error detail, which is null when no ErrorMessage
 * is given.
 */
package com.midanor.user.legal

import com.midanor.dtdataengine.DataRepository
import com.midanor.dtdataengine.bean.kt.KTCommonInfo
import com.midanor.dtdataengine.body.kt.LegalRegisterAuthInfo
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.inter.IRequestCallback

class LegalRegisterPresenter(val legalRegisterPresenter: ILegalRegisterPresenter) {

    interface ILegalRegisterPresenter {

        /**
         * 注册成功
         */
        fun onLegalRegisterSuccess(bizNo: String?)

        /**
         * 注册失败
         */
        fun onLegalRegisterAuthFail(err: String?)
    }

    fun legalRegister(legalRegisterAuthInfo: LegalRegisterAuthInfo) {
        // The view callbacks run on whichever thread the repository uses to call IRequestCallback;
        // this method does not switch threads.
        DataRepository.sRemoteLegalDataRepository.legalRegisterAuthLegalInfo(legalRegisterAuthInfo, object : IRequestCallback<KTCommonInfo<String>> {
            override fun onFetchSuccess(data: KTCommonInfo<String>) {
                legalRegisterPresenter.onLegalRegisterSuccess(data.data)
            }

            override fun onFetchFail(errorMessage: ErrorMessage?) {
                legalRegisterPresenter.onLegalRegisterAuthFail(errorMessage?.errorDetail)
            }
        })
    }

}
