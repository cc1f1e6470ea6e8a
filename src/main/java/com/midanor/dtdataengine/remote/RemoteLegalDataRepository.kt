/*
 * Sends each LegalData operation to the server as an asynchronous Retrofit call on the service
 * from RetrofitUtil.getLegalUserService(). Every method builds a call from its request body or
 * token, enqueues it and returns at once. The outcome later reaches the caller's IRequestCallback
 * once. It goes to onFetchSuccess with the whole KTCommonInfo envelope when a body arrives with
 * its success flag set, and to onFetchFail with an ErrorMessage otherwise. Failure text comes from
 * the body's errorDetail, from NET_ERROR when no body is present, or from
 * getHttpExceptionErrorDetail when the call itself fails. The NET_ERROR constant is the only state
 * shared between methods, so calls impose no ordering on one another.
 */
package com.midanor.dtdataengine.remote

import com.midanor.dtdataengine.bean.kt.KTCommonInfo
import com.midanor.dtdataengine.bean.kt.LegalInfo
import com.midanor.dtdataengine.bean.kt.LegalInfoList
import com.midanor.dtdataengine.bean.kt.LegalLoginInfo
import com.midanor.dtdataengine.body.kt.KTToken
import com.midanor.dtdataengine.body.kt.LegalAdd
import com.midanor.dtdataengine.body.kt.LegalChangeAvatar
import com.midanor.dtdataengine.body.kt.LegalChangeMobile
import com.midanor.dtdataengine.body.kt.LegalChangeMobileSendSms
import com.midanor.dtdataengine.body.kt.LegalForgotPwdSendSmsCodeAndCaptcha
import com.midanor.dtdataengine.body.kt.LegalForgotPwdSetPwd
import com.midanor.dtdataengine.body.kt.LegalLogin
import com.midanor.dtdataengine.body.kt.LegalModifyPwd
import com.midanor.dtdataengine.body.kt.LegalRegisterAuthInfo
import com.midanor.dtdataengine.body.kt.LegalRegisterFinal
import com.midanor.dtdataengine.body.kt.LegalRegisterSendSmsCodeAndCaptcha
import com.midanor.dtdataengine.body.kt.LegalSwitch
import com.midanor.dtdataengine.body.kt.LegalVerifySmsCode
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.inter.IRequestCallback
import com.midanor.dtdataengine.inter.LegalData
import com.midanor.dtdataengine.utils.RetrofitUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Every override below repeats the same response-to-callback mapping, so a change to how success
 * or errors are judged must be made in each method separately.
 */
class RemoteLegalDataRepository : LegalData {

    /**
     * A user-facing Chinese message telling the user to check the network settings. It is the text
     * for responses without a body and the default for failed calls.
     */
    private val NET_ERROR = "网络开了个小差~请检查网络设置"

    /**
     * Maps a call failure to display text. The result is the overload message only for a
     * retrofit2.HttpException whose HTTP status is 503. Any other throwable gets NET_ERROR, and so
     * does an HttpException with another status. Example: an HttpException with code 503 yields
     * the "too many users, try later" text, while code 500 or an IOException from a dropped
     * connection yields NET_ERROR.
     */
    fun getHttpExceptionErrorDetail(throwable: Throwable): String {
        // The default is assigned first, so every branch that does not match the 503 case falls
        // through to NET_ERROR.
        var netError = NET_ERROR
        if (throwable is HttpException) {
            // 503 is the only status this method tells apart; all other codes share the generic
            // text.
            if (throwable.code() == 503) {
                netError = "当前用户过多，请稍后再试"
            }
        }
        return netError
    }

    /**
     * Sends the LegalLogin body. On success the caller receives the full
     * KTCommonInfo<LegalLoginInfo> envelope rather than only the LegalLoginInfo inside it.
     */
    override fun legalLogin(login: LegalLogin, iRequestCallback: IRequestCallback<KTCommonInfo<LegalLoginInfo>>) {
        RetrofitUtil.getLegalUserService()
                .legalLogin(login)
                .enqueue(object : Callback<KTCommonInfo<LegalLoginInfo>> {
                    override fun onResponse(call: Call<KTCommonInfo<LegalLoginInfo>>, response: Response<KTCommonInfo<LegalLoginInfo>>) {
                        // Both checks are needed: a body can be missing, and a present body can
                        // still report failure through its success flag. The null check comes
                        // first so that the !! cannot throw.
                        if (response.body() != null && response.body()!!.success) {
                            iRequestCallback.onFetchSuccess(response.body())
                        } else {
                            // Retrofit leaves body() null for non-2xx HTTP statuses. For example,
                            // an HTTP 500 reaching onResponse ends here with NET_ERROR, not with
                            // the 503 text from getHttpExceptionErrorDetail. A 200 whose body has
                            // success=false passes the server's own errorDetail through.
                            iRequestCallback.onFetchFail(ErrorMessage(if (response.body() == null) NET_ERROR else response.body()!!.errorDetail))
                        }
                    }

                    // Retrofit calls this instead of onResponse when no HTTP response was
                    // produced, such as on a connection error, a body-conversion failure or
                    // cancellation. The throwable is reduced to text by
                    // getHttpExceptionErrorDetail.
                    override fun onFailure(call: Call<KTCommonInfo<LegalLoginInfo>>, t: Throwable) {
                        iRequestCallback.onFetchFail(ErrorMessage(getHttpExceptionErrorDetail(t)))
                    }
                })
    }

    /**
     * Authenticated by the KTToken alone. A successful body carries a LegalInfo payload inside the
     * envelope.
     */
    override fun legalFetchLegalInfo(token: KTToken, iRequestCallback: IRequestCallback<KTCommonInfo<LegalInfo>>) {
        RetrofitUtil.getLegalUserService().legalFetchLegalInfo(token)
                .enqueue(object : Callback<KTCommonInfo<LegalInfo>> {
                    override fun onResponse(call: Call<KTCommonInfo<LegalInfo>>, response: Response<KTCommonInfo<LegalInfo>>) {
                        if (response.body() != null && response.body()!!.success) {
                            iRequestCallback.onFetchSuccess(response.body())
                        } else {
                            // Same split as in legalLogin: NET_ERROR for a missing body, the
                            // server's errorDetail for a body with success unset.
                            iRequestCallback.onFetchFail(ErrorMessage(if (response.body() == null) NET_ERROR else response.body()!!.errorDetail))
                        }
                    }

                    override fun onFailure(call: Call<KTCommonInfo<LegalInfo>>, t: Throwable) {
                        iRequestCallback.onFetchFail(ErrorMessage(getHttpExceptionErrorDetail(t)))
                    }
                })
    }

    /**
     * The payload type is Any, so the success flag is the only reliable signal for callers.
     * Whatever data the envelope carries is passed through untyped.
     */
    override fun legalModifyPwd(modifyPwd: LegalModifyPwd, iRequestCallback: IRequestCallback<KTCommonInfo<Any>>) {
        RetrofitUtil.getLegalUserService().legalModifyPwd(modifyPwd)
                .enqueue(object : Callback<KTCommonInfo<Any>> {
                    override fun onResponse(call: Call<KTCommonInfo<Any>>, response: Response<KTCommonInfo<Any>>) {
                        if (response.body() != null && response.body()!!.success) {
                            iRequestCallback.onFetchSuccess(response.body())
                        } else {
                            iRequestCallback.onFetchFail(ErrorMessage(if (response.body() == null) NET_ERROR else response.body()!!.errorDetail))
                        }
                    }

                    // As in every method here, a failed call yields only text. The throwable is
                    // not forwarded to the caller.
                    override fun onFailure(call: Call<KTCommonInfo<Any>>, t: Throwable) {
                        iRequestCallback.onFetchFail(ErrorMessage(getHttpExceptionErrorDetail(t)))
                    }
                })
    }

    /**
     * Sends the LegalForgotPwdSendSmsCodeAndCaptcha body. The outcome is reported through the
     * Any-typed envelope, with the same success and error mapping.
     */
    override fun legalForgotPwdSendSmsCodeAndCaptcha(captcha: LegalForgotPwdSendSmsCodeAndCaptcha, iRequestCallback: IRequestCallback<KTCommonInfo<Any>>) {
        RetrofitUtil.getLegalUserService().legalForgotPwdSendSmsCodeAndCaptcha(captcha)
                .enqueue(object : Callback<KTCommonInfo<Any>> {
                    override fun onResponse(call: Call<KTCommonInfo<Any>>, response: Response<KTCommonInfo<Any>>) {
                        if (response.body() != null && response.body()!!.success) {
                            iRequestCallback.onFetchSuccess(response.body())
                        } else {
                            iRequestCallback.onFetchFail(ErrorMessage(if (response.body() == null) NET_ERROR else response.body()!!.errorDetail))
                        }
                    }

                    override fun onFailure(call: Call<KTCommonInfo<Any>>, t: Throwable) {
                        iRequestCallback.onFetchFail(ErrorMessage(getHttpExceptionErrorDetail(t)))
                    }
                })
    }

    /**
     * Sends the LegalForgotPwdSetPwd body to the service's legalForgotPwdResetPwd call. The
     * override and the service call share a name, but the parameter type differs from that name.
     */
    override fun legalForgotPwdResetPwd(legalForgotPwdSetPwd: LegalForgotPwdSetPwd, iRequestCallback: IRequestCallback<KTCommonInfo<Any>>) {
        RetrofitUtil.getLegalUserService().legalForgotPwdResetPwd(legalForgotPwdSetPwd)
                .enqueue(object : Callback<KTCommonInfo<Any>> {
                    override fun onResponse(call: Call<KTCommonInfo<Any>>, response: Response<KTCommonInfo<Any>>) {
                        if (response.body() != null && response.body()!!.success) {
                            iRequestCallback.onFetchSuccess(response.body())
                        } else {
                            iRequestCallback.onFetchFail(ErrorMessage(if (response.body() == null) NET_ERROR else response.body()!!.errorDetail))
                        }
                    }

                    override fun onFailure(call: Call<KTCommonInfo<Any>>, t: Throwable) {
                        iRequestCallback.onFetchFail(ErrorMessage(getHttpExceptionErrorDetail(t)))
                    }
                })
    }

    /**
     * Unlike most operations here, the envelope is typed with a String payload, which reaches the
     * caller unchanged inside KTCommonInfo<String>.
     */
    override fun legalVerifySmsCode(code: LegalVerifySmsCode, iRequestCallback: IRequestCallback<KTCommonInfo<String>>) {
        RetrofitUtil.getLegalUserService().legalVerifySmsCode(code)
                .enqueue(object : Callback<KTCommonInfo<String>> {
                    override fun onResponse(call: Call<KTCommonInfo<String>>, response: Response<KTCommonInfo<String>>) {
                        if (response.body() != null && response.body()!!.success) {
                            iRequestCallback.onFetchSuccess(response.body())
                        } else {
                            // A body with success unset is reported as a failure even if it
                            // carries a payload; only errorDetail reaches the caller.
                            iRequestCallback.onFetchFail(ErrorMessage(if (response.body() == null) NET_ERROR else response.body()!!.errorDetail))
                        }
                    }

                    override fun onFailure(call: Call<KTCommonInfo<String>>, t: Throwable) {
                        iRequestCallback.onFetchFail(ErrorMessage(getHttpExceptionErrorDetail(t)))
                    }
                })
    }

    /**
     * Also typed with a String payload. Success still depends only on the envelope's success flag,
     * not on whether that string is present.
     */
    override fun legalRegisterAuthLegalInfo(info: LegalRegisterAuthInfo, iRequestCallback: IRequestCallback<KTCommonInfo<String>>) {
        RetrofitUtil.getLegalUserService().legalRegisterAuthLegalInfo(info)
                .enqueue(object : Callback<KTCommonInfo<String>> {
                    override fun onResponse(call: Call<KTCommonInfo<String>>, response: Response<KTCommonInfo<String>>) {
                        if (response.body() != null && response.body()!!.success) {
                            iRequestCallback.onFetchSuccess(response.body())
                        } else {
                            iRequestCallback.onFetchFail(ErrorMessage(if (response.body() == null) NET_ERROR else response.body()!!.errorDetail))
                        }
                    }

                    override fun onFailure(call: Call<KTCommonInfo<String>>, t: Throwable) {
                        iRequestCallback.onFetchFail(ErrorMessage(getHttpExceptionErrorDetail(t)))
                    }
                })
    }

    /**
     * Sends the LegalRegisterSendSmsCodeAndCaptcha body. The result is an Any-typed envelope
     * handled by the shared success and error mapping.
     */
    override fun legalRegisterSendSmsCodeAndCaptcha(captcha: LegalRegisterSendSmsCodeAndCaptcha, iRequestCallback: IRequestCallback<KTCommonInfo<Any>>) {
        RetrofitUtil.getLegalUserService().legalRegisterSendSmsCodeAndCaptcha(captcha)
                .enqueue(object : Callback<KTCommonInfo<Any>> {
                    override fun onResponse(call: Call<KTCommonInfo<Any>>, response: Response<KTCommonInfo<Any>>) {
                        if (response.body() != null && response.body()!!.success) {
                            iRequestCallback.onFetchSuccess(response.body())
                        } else {
                            iRequestCallback.onFetchFail(ErrorMessage(if (response.body() == null) NET_ERROR else response.body()!!.errorDetail))
                        }
                    }

                    override fun onFailure(call: Call<KTCommonInfo<Any>>, t: Throwable) {
                        iRequestCallback.onFetchFail(ErrorMessage(getHttpExceptionErrorDetail(t)))
                    }
                })
    }

    /**
     * Sends the LegalRegisterFinal body. As with the other calls, nothing in this class requires
     * the earlier registration steps to have run first. Any ordering is left to the server and the
     * callers.
     */
    override fun legalRegisterFinal(lrf: LegalRegisterFinal, iRequestCallback: IRequestCallback<KTCommonInfo<Any>>) {
        RetrofitUtil.getLegalUserService().legalRegisterFinal(lrf)
                .enqueue(object : Callback<KTCommonInfo<Any>> {
                    override fun onResponse(call: Call<KTCommonInfo<Any>>, response: Response<KTCommonInfo<Any>>) {
                        if (response.body() != null && response.body()!!.success) {
                            iRequestCallback.onFetchSuccess(response.body())
                        } else {
                            iRequestCallback.onFetchFail(ErrorMessage(if (response.body() == null) NET_ERROR else response.body()!!.errorDetail))
                        }
                    }

                    override fun onFailure(call: Call<KTCommonInfo<Any>>, t: Throwable) {
                        iRequestCallback.onFetchFail(ErrorMessage(getHttpExceptionErrorDetail(t)))
                    }
                })
    }

    /**
     * Sends the LegalChangeAvatar body and reports only the success or failure of the Any-typed
     * envelope.
     */
    override fun legalChangeAvatar(avatar: LegalChangeAvatar, iRequestCallback: IRequestCallback<KTCommonInfo<Any>>) {
        RetrofitUtil.getLegalUserService().legalChangeAvatar(avatar)
                .enqueue(object : Callback<KTCommonInfo<Any>> {
                    override fun onResponse(call: Call<KTCommonInfo<Any>>, response: Response<KTCommonInfo<Any>>) {
                        if (response.body() != null && response.body()!!.success) {
                            iRequestCallback.onFetchSuccess(response.body())
                        } else {
                            iRequestCallback.onFetchFail(ErrorMessage(if (response.body() == null) NET_ERROR else response.body()!!.errorDetail))
                        }
                    }

                    override fun onFailure(call: Call<KTCommonInfo<Any>>, t: Throwable) {
                        iRequestCallback.onFetchFail(ErrorMessage(getHttpExceptionErrorDetail(t)))
                    }
                })
    }

    /**
     * Sends the LegalChangeMobileSendSms body. The mapping is identical to the other Any-typed
     * operations.
     */
    override fun legalChangeMobileSendSms(sms: LegalChangeMobileSendSms, iRequestCallback: IRequestCallback<KTCommonInfo<Any>>) {
        RetrofitUtil.getLegalUserService().legalChangeMobileSendSms(sms)
                .enqueue(object : Callback<KTCommonInfo<Any>> {
                    override fun onResponse(call: Call<KTCommonInfo<Any>>, response: Response<KTCommonInfo<Any>>) {
                        if (response.body() != null && response.body()!!.success) {
                            iRequestCallback.onFetchSuccess(response.body())
                        } else {
                            iRequestCallback.onFetchFail(ErrorMessage(if (response.body() == null) NET_ERROR else response.body()!!.errorDetail))
                        }
                    }

                    override fun onFailure(call: Call<KTCommonInfo<Any>>, t: Throwable) {
                        iRequestCallback.onFetchFail(ErrorMessage(getHttpExceptionErrorDetail(t)))
                    }
                })
    }

    /**
     * Sends the LegalChangeMobile body. A missing body maps to NET_ERROR, and a body with success
     * unset maps to its errorDetail.
     */
    override fun legalChangeMobile(mobile: LegalChangeMobile, iRequestCallback: IRequestCallback<KTCommonInfo<Any>>) {
        RetrofitUtil.getLegalUserService().legalChangeMobile(mobile)
                .enqueue(object : Callback<KTCommonInfo<Any>> {
                    override fun onResponse(call: Call<KTCommonInfo<Any>>, response: Response<KTCommonInfo<Any>>) {
                        if (response.body() != null && response.body()!!.success) {
                            iRequestCallback.onFetchSuccess(response.body())
                        } else {
                            iRequestCallback.onFetchFail(ErrorMessage(if (response.body() == null) NET_ERROR else response.body()!!.errorDetail))
                        }
                    }

                    override fun onFailure(call: Call<KTCommonInfo<Any>>, t: Throwable) {
                        iRequestCallback.onFetchFail(ErrorMessage(getHttpExceptionErrorDetail(t)))
                    }
                })
    }

    /**
     * Sends the LegalSwitch body. Success is decided only by the returned envelope's flag.
     */
    override fun legalSwitch(ls: LegalSwitch, iRequestCallback: IRequestCallback<KTCommonInfo<Any>>) {
        RetrofitUtil.getLegalUserService().legalSwitch(ls)
                .enqueue(object : Callback<KTCommonInfo<Any>> {
                    override fun onResponse(call: Call<KTCommonInfo<Any>>, response: Response<KTCommonInfo<Any>>) {
                        if (response.body() != null && response.body()!!.success) {
                            iRequestCallback.onFetchSuccess(response.body())
                        } else {
                            iRequestCallback.onFetchFail(ErrorMessage(if (response.body() == null) NET_ERROR else response.body()!!.errorDetail))
                        }
                    }

                    override fun onFailure(call: Call<KTCommonInfo<Any>>, t: Throwable) {
                        iRequestCallback.onFetchFail(ErrorMessage(getHttpExceptionErrorDetail(t)))
                    }
                })
    }

    /**
     * Sends the LegalAdd body. The Any-typed envelope is passed whole to onFetchSuccess.
     */
    override fun legalAdd(add: LegalAdd, iRequestCallback: IRequestCallback<KTCommonInfo<Any>>) {
        RetrofitUtil.getLegalUserService().legalAdd(add)
                .enqueue(object : Callback<KTCommonInfo<Any>> {
                    override fun onResponse(call: Call<KTCommonInfo<Any>>, response: Response<KTCommonInfo<Any>>) {
                        if (response.body() != null && response.body()!!.success) {
                            iRequestCallback.onFetchSuccess(response.body())
                        } else {
                            iRequestCallback.onFetchFail(ErrorMessage(if (response.body() == null) NET_ERROR else response.body()!!.errorDetail))
                        }
                    }

                    override fun onFailure(call: Call<KTCommonInfo<Any>>, t: Throwable) {
                        iRequestCallback.onFetchFail(ErrorMessage(getHttpExceptionErrorDetail(t)))
                    }
                })
    }

    /**
     * Authenticated by the KTToken alone. The payload is a List of LegalInfoList, and success is
     * judged by the envelope flag, not by whether that list is non-empty.
     */
    override fun legalInfoList(token: KTToken, iRequestCallback: IRequestCallback<KTCommonInfo<List<LegalInfoList>>>) {
        RetrofitUtil.getLegalUserService().legalInfoList(token)
                .enqueue(object : Callback<KTCommonInfo<List<LegalInfoList>>> {
                    override fun onResponse(call: Call<KTCommonInfo<List<LegalInfoList>>>, response: Response<KTCommonInfo<List<LegalInfoList>>>) {
                        if (response.body() != null && response.body()!!.success) {
                            // The list arrives wrapped in the envelope. An empty list with success
                            // set still counts as success.
                            iRequestCallback.onFetchSuccess(response.body())
                        } else {
                            iRequestCallback.onFetchFail(ErrorMessage(if (response.body() == null) NET_ERROR else response.body()!!.errorDetail))
                        }
                    }

                    override fun onFailure(call: Call<KTCommonInfo<List<LegalInfoList>>>, t: Throwable) {
                        iRequestCallback.onFetchFail(ErrorMessage(getHttpExceptionErrorDetail(t)))
                    }
                })
    }

    /**
     * Authenticated by the KTToken alone. When the call fails, onFetchFail is reported to the
     * caller, and this class does no local cleanup either way.
     */
    override fun legalLogout(token: KTToken, iRequestCallback: IRequestCallback<KTCommonInfo<Any>>) {
        RetrofitUtil.getLegalUserService().legalLogout(token)
                .enqueue(object : Callback<KTCommonInfo<Any>> {
                    override fun onResponse(call: Call<KTCommonInfo<Any>>, response: Response<KTCommonInfo<Any>>) {
                        if (response.body() != null && response.body()!!.success) {
                            iRequestCallback.onFetchSuccess(response.body())
                        } else {
                            iRequestCallback.onFetchFail(ErrorMessage(if (response.body() == null) NET_ERROR else response.body()!!.errorDetail))
                        }
                    }

                    // The logout call fails the same way as the others: only text derived from the
                    // throwable reaches the caller.
                    override fun onFailure(call: Call<KTCommonInfo<Any>>, t: Throwable) {
                        iRequestCallback.onFetchFail(ErrorMessage(getHttpExceptionErrorDetail(t)))
                    }
                })
    }
}
