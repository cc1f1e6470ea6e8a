/*
 * Submits the password chosen after a third-party registration through the remote user repository
 * and reports the outcome to the view through IRegisterByThirdSetPwdPresenter. On success it first
 * starts two follow-up requests, a points award and a message, both tagged "completeRegister",
 * whose results are discarded. It then calls onSetPwdSuccess without waiting for either of them.
 * On failure only the error detail string reaches the view.
 */
package com.midanor.user.activity

import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtdataengine.DataRepository
import com.midanor.dtdataengine.bean.CommonInfo
import com.midanor.dtdataengine.bean.PointInfo
import com.midanor.dtdataengine.body.SendMessage
import com.midanor.dtdataengine.body.SetThirdRegisterPwd
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.inter.IRequestCallback

class RegisterByThirdSetPwdPresenter(private val registerByThirdSetPwdPresenter: IRegisterByThirdSetPwdPresenter) {

    fun setPwd(setThirdRegisterPwd: SetThirdRegisterPwd) {
        DataRepository.sRemoteUserDataRepository.registerByThirdSetPwd(setThirdRegisterPwd, object : IRequestCallback<CommonInfo> {
            override fun onFetchSuccess(data: CommonInfo?) {
                // Both follow-up calls are asynchronous, so onSetPwdSuccess runs before either
                // finishes, and the view never learns whether they succeeded.
                addPointsByTask("completeRegister")
                sendMessage()
                registerByThirdSetPwdPresenter.onSetPwdSuccess(data)
            }

            override fun onFetchFail(errorMessage: ErrorMessage?) {
                // A null errorMessage becomes onSetPwdFail(null), so the view must handle a null
                // message.
                registerByThirdSetPwdPresenter.onSetPwdFail(errorMessage?.errorDetail)
            }
        })
    }

    fun addPointsByTask(taskId: String) {
        // The token is read from SharedPreferencesUtil at call time. It is whatever is stored once
        // registration succeeds, and empty callbacks drop the response.
        DataRepository.sRemotePointDataRepository.addPointsByTask(SharedPreferencesUtil.getToken(), taskId,
                object : IRequestCallback<PointInfo> {
                    override fun onFetchSuccess(data: PointInfo) {
                    }

                    override fun onFetchFail(errorMessage: ErrorMessage) {
                    }
                })
    }

    private fun sendMessage() {
        DataRepository.sRemoteBusinessDataRepository.sendMessage(SendMessage(SharedPreferencesUtil.getToken(), "completeRegister"), object : IRequestCallback<CommonInfo> {
            override fun onFetchSuccess(data: CommonInfo) {
            }

            override fun onFetchFail(errorMessage: ErrorMessage) {
            }
        })
    }


    /**
     * This is the view-side contract: exactly one of these methods is called for each setPwd call.
     */
    interface IRegisterByThirdSetPwdPresenter {
        fun onSetPwdSuccess(commonInfo: CommonInfo?)
        fun onSetPwdFail(err: String?)
    }
}
