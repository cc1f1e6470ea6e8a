/*
 * Connects the third-party registration screen to the remote repositories. Each method starts one
 * asynchronous request and forwards the result to the IRegisterByThirdPresenter given in the
 * constructor. Failures are reduced to their error detail string, which is null when no
 * ErrorMessage is delivered.
 */
package com.midanor.user.activity

import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtdataengine.DataRepository
import com.midanor.dtdataengine.bean.CommonInfo
import com.midanor.dtdataengine.bean.LoginInfo
import com.midanor.dtdataengine.bean.PointInfo
import com.midanor.dtdataengine.body.ThirdRegister
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.inter.IRequestCallback

class RegisterByThirdPresenter(private val registerByThirdPresenter: IRegisterByThirdPresenter) {
    fun fetchCaptcha(mobile: String) {
        // The captcha request body carries only the mobile key.
        val body = HashMap<String, String>()
        body["mobile"] = mobile
        DataRepository.sRemoteUserDataRepository.fetchRegisterByThirdCaptcha(body, object : IRequestCallback<CommonInfo> {
            override fun onFetchSuccess(data: CommonInfo?) {
                registerByThirdPresenter.onFetchCaptchaSuccess(data)
            }

            override fun onFetchFail(errorMessage: ErrorMessage?) {
                registerByThirdPresenter.onFetchCaptchaFail(errorMessage?.getErrorDetail())
            }
        })
    }

    fun registerByThird(thirdRegister: ThirdRegister) {
        DataRepository.sRemoteUserDataRepository.registerByThird(thirdRegister, object : IRequestCallback<LoginInfo> {
            override fun onFetchSuccess(loginInfo: LoginInfo?) {
                registerByThirdPresenter.onRegisterByThirdSuccess(loginInfo)
            }

            override fun onFetchFail(errorMessage: ErrorMessage?) {
                registerByThirdPresenter.onRegisterByThirdFail(errorMessage?.getErrorDetail())
            }
        })
    }

    /**
     * Reads the token from SharedPreferencesUtil at call time, so it has to run after the login is
     * saved; both outcomes are dropped and the view is never told.
     */
    fun addPointsByLogin() {
        DataRepository.sRemotePointDataRepository.addPointByLogin(SharedPreferencesUtil.getToken(), object : IRequestCallback<PointInfo> {
            override fun onFetchSuccess(data: PointInfo) {}

            override fun onFetchFail(errorMessage: ErrorMessage) {}
        })
    }

    /**
     * Implemented by RegisterByThirdActivity, with one method for each request outcome.
     */
    interface IRegisterByThirdPresenter {
        fun onFetchCaptchaSuccess(commonInfo: CommonInfo?)
        fun onFetchCaptchaFail(err: String?)
        fun onRegisterByThirdSuccess(loginInfo: LoginInfo?)
        fun onRegisterByThirdFail(err: String?)
    }
}
