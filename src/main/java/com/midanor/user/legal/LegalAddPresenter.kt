/*
 * Sends a LegalAdd body through the remote legal repository and turns its callback into success or
 * failure calls on the ILegalAddPresenter it holds.
 */
package com.midanor.user.legal

import com.midanor.dtdataengine.DataRepository
import com.midanor.dtdataengine.bean.kt.KTCommonInfo
import com.midanor.dtdataengine.body.kt.LegalAdd
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.inter.IRequestCallback

class LegalAddPresenter(var legalAddPresenter: ILegalAddPresenter) {

    fun legalAdd(legalAdd: LegalAdd) {
        DataRepository.sRemoteLegalDataRepository.legalAdd(
            legalAdd,
            object : IRequestCallback<KTCommonInfo<Any>> {
                // The reply body is ignored, so any success callback counts as a completed add.
                override fun onFetchSuccess(commonInfo: KTCommonInfo<Any>?) {
                    legalAddPresenter.onLegalAddSuccess();
                }

                override fun onFetchFail(error: ErrorMessage?) {
                    // Only the error detail is forwarded, or null when no error object arrives.
                    legalAddPresenter.onLegalAddFail(error?.errorDetail)
                }

            }
        )
    }

    interface ILegalAddPresenter {

        fun onLegalAddSuccess()

        fun onLegalAddFail(string: String?)
    }
}
