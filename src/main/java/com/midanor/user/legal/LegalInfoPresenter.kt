/*
 * Loads the current legal info and the default address for the token kept in shared preferences,
 * using two independent requests. Each success hands only the inner payload to the
 * ILegalInfoPresenter. The two fetches share no state and may be called in either order. Both
 * failure callbacks have empty bodies, so this presenter gives the view no notice when a request
 * fails.
 */
package com.midanor.user.legal

import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtdataengine.DataRepository
import com.midanor.dtdataengine.bean.DefaultAddressInfo
import com.midanor.dtdataengine.bean.kt.KTCommonInfo
import com.midanor.dtdataengine.bean.kt.LegalInfo
import com.midanor.dtdataengine.body.Token
import com.midanor.dtdataengine.body.kt.KTToken
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.inter.IRequestCallback

class LegalInfoPresenter(private val legalInfoPresenter: ILegalInfoPresenter) {


    fun fetchLegalInfo() {
        DataRepository.sRemoteLegalDataRepository
                .legalFetchLegalInfo(KTToken(SharedPreferencesUtil.getToken()), object : IRequestCallback<KTCommonInfo<LegalInfo>> {
                    override fun onFetchSuccess(data: KTCommonInfo<LegalInfo>?) {
                        // If the response or its data is null, the view receives null.
                        legalInfoPresenter.onLoadLegalInfo(data?.data)
                    }

                    override fun onFetchFail(errorMessage: ErrorMessage?) {

                    }
                })
    }

    /**
     * This request goes to the user repository with a Token body, while the legal info request
     * uses the legal repository with KTToken.
     */
    fun fetchDefaultAddress() {
        DataRepository.sRemoteUserDataRepository
                .getDefaultAddress(Token(SharedPreferencesUtil.getToken()), object : IRequestCallback<DefaultAddressInfo> {
                    override fun onFetchSuccess(data: DefaultAddressInfo?) {
                        // The view receives the nested DataBean, or null when the response is
                        // null.
                        legalInfoPresenter.onLoadDefaultAddress(data?.data)
                    }

                    override fun onFetchFail(errorMessage: ErrorMessage?) {

                    }
                })
    }

    interface ILegalInfoPresenter {

        fun onLoadLegalInfo(legalInfo: LegalInfo?)

        fun onLoadDefaultAddress(defaultAddressInfo: DefaultAddressInfo.DataBean?)
    }
}
