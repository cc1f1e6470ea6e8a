/*
 * Fetches the user's keeper list, personal settings, driver license, car, real-estate and
 * housing-fund data through DataRepository and reports each outcome to the IUserDataPresenter
 * passed in. Each fetch reads a token from SharedPreferencesUtil, builds its request body and
 * registers an anonymous IRequestCallback, so results reach the view only through those callbacks.
 * The license, car, real-estate and housing-fund fetches check resultCode first: when it equals
 * USER_DATA_NOT_VERIFY they call onLoadAuthorize instead of their success method. A successful
 * keeper-list fetch also sends a points request tagged with USER_DATA.
 */
package com.midanor.user.activity

import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtdataengine.DataRepository
import com.midanor.dtdataengine.bean.BuDongChanResp
import com.midanor.dtdataengine.bean.CarInfo
import com.midanor.dtdataengine.bean.GongJiJinDataInfo
import com.midanor.dtdataengine.bean.GongJiJinResp
import com.midanor.dtdataengine.bean.LicenseInfo
import com.midanor.dtdataengine.bean.PersonalSettingInfo
import com.midanor.dtdataengine.bean.PointInfo
import com.midanor.dtdataengine.bean.WJKeeperInfo
import com.midanor.dtdataengine.body.GongJiJin
import com.midanor.dtdataengine.body.Token
import com.midanor.dtdataengine.body.WJLicense
import com.midanor.dtdataengine.info.BuDongChanInfo
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.info.ParamInfo
import com.midanor.dtdataengine.inter.IRequestCallback
import com.midanor.dtdataengine.remote.RemoteCardDataRepository

/**
 * Despite its name, this parameter is the view side that receives every success, failure and
 * authorize callback below.
 */
class UserDataPresenter(private val userDataPresenter: IUserDataPresenter) {
    /**
     * This task id goes to addPointsByTask once the keeper list loads successfully.
     */
    private val USER_DATA = "useAttributes"

    /**
     * Each fetch has its own success and fail pair. onLoadAuthorize is shared by the four fetches
     * that test for USER_DATA_NOT_VERIFY, so the view cannot tell from it which fetch triggered
     * it.
     */
    interface IUserDataPresenter {
        fun onLoadAuthorize()

        fun onLoadUserDataSuccess(wjKeeperInfo: List<WJKeeperInfo.DataBean>?)

        fun onLoadUserDataFail(err: String?)

        fun onLoadPersonInfoSuccess(personalSettingInfo: PersonalSettingInfo.DataBean?)

        fun onLoadPersonInfoFail(err: String?)

        fun onLoadLicenseInfoSuccess(licenseInfo: LicenseInfo.DataBean?)

        fun onLoadLicenseInfoFail(err: String?)

        fun onLoadCarInfoSuccess(carInfo: CarInfo.DataBean?)

        fun onLoadCarInfoFail(err: String?)

        fun onLoadRealEstateSuccess(buDongChanResp: List<BuDongChanInfo>?)

        fun onLoadRealEstateFail(err: String?)

        fun onLoadHousingFundSuccess(gongJiJinDataInfo: GongJiJinDataInfo?)

        fun onLoadHousingFundFail(err: String?)
    }

    fun fetchUserData() {
        // This token comes from getToken(), while the other fetches read the access_token
        // preference directly.
        val token = SharedPreferencesUtil.getToken()
        DataRepository.sWJRemoteBusinessDataRepository
                .fetchWJKeeperInfo(token, 2,
                        object : IRequestCallback<WJKeeperInfo> {
                            // The view gets the list before the points request is sent, and the
                            // points outcome never reaches the view.
                            override fun onFetchSuccess(wjKeeperInfo: WJKeeperInfo) {
                                userDataPresenter.onLoadUserDataSuccess(wjKeeperInfo.data)
                                addPointsByTask(USER_DATA)
                            }

                            override fun onFetchFail(errorMessage: ErrorMessage) {
                                // Only errorDetail is passed on, and the rest of ErrorMessage is
                                // dropped.
                                userDataPresenter.onLoadUserDataFail(errorMessage.errorDetail)
                            }
                        })
    }

    /**
     * Both callbacks are empty, so the view and the caller learn nothing when the points request
     * succeeds or fails.
     */
    fun addPointsByTask(taskId: String) {
        DataRepository
                .sRemotePointDataRepository
                .addPointsByTask(SharedPreferencesUtil.getToken(), taskId, object : IRequestCallback<PointInfo> {
                    override fun onFetchFail(errorMessage: ErrorMessage) {

                    }

                    override fun onFetchSuccess(data: PointInfo) {

                    }
                })
    }

    fun fetchPersonInfo() {
        // If no access_token is stored, the empty default is used and the request is still sent
        // with it.
        val token = SharedPreferencesUtil.getString("access_token", "")
        // The callback is wrapped in ParamInfo together with false and an empty string, not passed
        // to getPersonInfo directly.
        DataRepository.sRemoteUserDataRepository.getPersonInfo(Token(token), ParamInfo(false, "", object : IRequestCallback<PersonalSettingInfo> {
            override fun onFetchSuccess(personalSettingInfo: PersonalSettingInfo) {
                userDataPresenter.onLoadPersonInfoSuccess(personalSettingInfo.data)
            }

            override fun onFetchFail(errorMessage: ErrorMessage) {
                userDataPresenter.onLoadPersonInfoFail(errorMessage.errorDetail)
            }
        }))
    }

    fun fetchLicenseInfo() {
        val token = SharedPreferencesUtil.getString("access_token", "")
        val license = WJLicense()
        // The channel on the shared WJLicense body selects the data set. fetchCarInfo builds the
        // same body with "car".
        license.channel = "driver"
        license.token = token
        DataRepository.sRemoteCardDataRepository.fetchUserLicense(license,
                object : IRequestCallback<LicenseInfo> {
                    override fun onFetchSuccess(licenseInfo: LicenseInfo) {
                        // Even a successful response can carry USER_DATA_NOT_VERIFY. In that case
                        // the view gets onLoadAuthorize and no license data, and neither the
                        // success nor the fail license callback runs.
                        if (licenseInfo.resultCode == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                            userDataPresenter.onLoadAuthorize()
                        } else {
                            userDataPresenter.onLoadLicenseInfoSuccess(licenseInfo.data)
                        }
                    }

                    override fun onFetchFail(errorMessage: ErrorMessage) {
                        // Only transport or request failures reach this branch. The unverified
                        // case above is reported as authorize, not as a failure.
                        userDataPresenter.onLoadLicenseInfoFail(errorMessage.errorDetail)
                    }
                })
    }

    fun fetchCarInfo() {
        val token = SharedPreferencesUtil.getString("access_token", "")
        val license = WJLicense()
        license.channel = "car"
        license.token = token
        DataRepository.sRemoteCardDataRepository.fetchCarInfo(license,
                object : IRequestCallback<CarInfo> {
                    override fun onFetchSuccess(carInfo: CarInfo) {
                        if (carInfo.resultCode == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                            userDataPresenter.onLoadAuthorize()
                        } else {
                            userDataPresenter.onLoadCarInfoSuccess(carInfo.data)
                        }
                    }

                    override fun onFetchFail(errorMessage: ErrorMessage) {
                        userDataPresenter.onLoadCarInfoFail(errorMessage.errorDetail)
                    }
                })
    }

    fun fetchRealEstate() {
        val token = SharedPreferencesUtil.getString("access_token", "")
        val license = WJLicense()
        // No channel is set on this body, unlike the license and car requests.
        license.token = token
        DataRepository.sRemoteCardDataRepository.fetchBuDongChan(license,
                object : IRequestCallback<BuDongChanResp> {

                    override fun onFetchSuccess(buDongChanResp: BuDongChanResp) {
                        if (buDongChanResp.resultCode == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                            userDataPresenter.onLoadAuthorize()
                        } else {
                            userDataPresenter.onLoadRealEstateSuccess(buDongChanResp.data)
                        }
                    }

                    override fun onFetchFail(errorMessage: ErrorMessage) {
                        userDataPresenter.onLoadRealEstateFail(errorMessage.errorDetail)
                    }
                })
    }

    fun fetchHousingFund() {
        val token = SharedPreferencesUtil.getString("access_token", "")
        val jin = GongJiJin()
        jin.token = token
        // This body is a GongJiJin rather than a WJLicense and goes through the user repository.
        // Its resultCode is still compared with RemoteCardDataRepository's constant, like the card
        // fetches.
        jin.channel = "CX001"
        DataRepository.sRemoteUserDataRepository.getGongJiJin(jin,
                object : IRequestCallback<GongJiJinResp> {
                    override fun onFetchSuccess(gongJiJinResp: GongJiJinResp) {
                        if (gongJiJinResp.resultCode == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                            userDataPresenter.onLoadAuthorize()
                        } else {
                            // The view receives data exactly as returned, which may be null.
                            userDataPresenter.onLoadHousingFundSuccess(gongJiJinResp.data)
                        }
                    }

                    override fun onFetchFail(errorMessage: ErrorMessage) {
                        userDataPresenter.onLoadHousingFundFail(errorMessage.errorDetail)
                    }
                })
    }
}
