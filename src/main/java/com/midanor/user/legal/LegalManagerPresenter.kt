/*
 * Wraps two legal repository calls for the manager screen: fetching the legal entry list for the
 * stored token, and switching the current entry. Each callback unwraps the response data or error
 * detail and forwards it to the ILegalManagerPresenter. The only state held is that listener.
 * After a successful switch the activity calls fetchLegalInfoList again, so a switch is always
 * followed by a refetch.
 */
package com.midanor.user.legal

import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtdataengine.DataRepository
import com.midanor.dtdataengine.bean.kt.KTCommonInfo
import com.midanor.dtdataengine.bean.kt.LegalInfoList
import com.midanor.dtdataengine.body.kt.KTToken
import com.midanor.dtdataengine.body.kt.LegalSwitch
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.inter.IRequestCallback

class LegalManagerPresenter(var legalManagerPresenter: ILegalManagerPresenter) {

    fun fetchLegalInfoList() {


        // The token is read from shared preferences on every call, so a token changed since
        // construction is picked up.
        DataRepository.sRemoteLegalDataRepository
                .legalInfoList(KTToken(SharedPreferencesUtil.getToken()), object : IRequestCallback<KTCommonInfo<List<LegalInfoList>>> {
                    override fun onFetchSuccess(data: KTCommonInfo<List<LegalInfoList>>?) {
                        // If the response is null, the view gets null, which the adapter shows as
                        // an empty list.
                        legalManagerPresenter.onLoadLegalInfoListSuccess(data?.data)
                    }

                    override fun onFetchFail(errorMessage: ErrorMessage?) {
                        legalManagerPresenter.onLoadLegalInfoListFail(errorMessage?.errorDetail)
                    }
                })
    }

    /**
     * The caller builds the body with the token and entry id, and this method sends it as given.
     */
    fun legalSwitch(legalSwitch: LegalSwitch) {
        DataRepository.sRemoteLegalDataRepository
                .legalSwitch(legalSwitch, object : IRequestCallback<KTCommonInfo<Any>> {
                    override fun onFetchSuccess(data: KTCommonInfo<Any>?) {
                        // Response content is ignored. Only the fact of success reaches the view.
                        legalManagerPresenter.onSwitchLegalSuccess()
                    }

                    override fun onFetchFail(errorMessage: ErrorMessage?) {
                        // The error detail, or null if the error itself is null, is forwarded.
                        legalManagerPresenter.onSwitchLegalFail(errorMessage?.errorDetail)
                    }
                })
    }

    interface ILegalManagerPresenter {

        fun onLoadLegalInfoListSuccess(infoList: List<LegalInfoList>?)

        fun onLoadLegalInfoListFail(string: String?)

        fun onSwitchLegalSuccess()

        fun onSwitchLegalFail(string: String?)
    }
}
