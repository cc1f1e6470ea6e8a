/*
 * Fetches the legal authentication channels for the stored token from the remote user repository
 * and relays the result to the ILegalAuthChannelPresenter it holds.
 */
package com.midanor.user.legal

import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtdataengine.DataRepository
import com.midanor.dtdataengine.bean.LegalAuthInfo
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.inter.IRequestCallback

class LegalAuthChannelPresenter(var legalAuthChannelPresenter: ILegalAuthChannelPresenter) {

    fun fetchAuthChannel() {
        DataRepository.sRemoteUserDataRepository.fetchLegalAuth(
            SharedPreferencesUtil.getToken(),
            object : IRequestCallback<LegalAuthInfo> {
                override fun onFetchSuccess(legalAuthInfo: LegalAuthInfo?) {
                    // The info object is passed on as it is, possibly null, and filtering is left
                    // to the receiver.
                    legalAuthChannelPresenter.onLoadAuthChannelSuccess(legalAuthInfo)
                }

                override fun onFetchFail(error: ErrorMessage?) {
                    // Only the error detail is passed on, or null when the error object itself is
                    // null.
                    legalAuthChannelPresenter.onLoadAuthChannelFail(error?.errorDetail)
                }

            }
        )
    }

    interface ILegalAuthChannelPresenter {

        fun onLoadAuthChannelSuccess(data: LegalAuthInfo?)

        fun onLoadAuthChannelFail(err: String?)
    }
}
