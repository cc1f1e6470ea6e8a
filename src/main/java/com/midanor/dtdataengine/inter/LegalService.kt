/*
 * Declares the Retrofit endpoints for legal-person role accounts, covering role creation and
 * switching, mobile and avatar changes, registration, login and logout, and passwords. Each method
 * sends one body object as JSON and returns an unexecuted Call, so nothing is sent until the
 * caller runs execute or enqueue, and each Call runs only once. Every response is wrapped in
 * KTCommonInfo, and its type argument tells the converter what to build for the data. Paths start
 * with a slash, so Retrofit resolves them from the base URL's host root and drops any path in the
 * base URL.
 */
package com.midanor.dtdataengine.inter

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

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 法人的接口
 */
interface LegalService {

    /**
     * The payload is typed Any, so callers get the wrapper but no fixed data shape.
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/legalRoleCreate")
    fun legalAdd(@Body legalAdd: LegalAdd): Call<KTCommonInfo<Any>>

    @Headers("Content-Type: application/json")
    @POST("/app_api/user/legalRoleSwitch")
    fun legalSwitch(@Body legalSwitch: LegalSwitch): Call<KTCommonInfo<Any>>

    /**
     * This only triggers an SMS, and the response has no typed data.
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/sendVerifyChangeMobileLegal")
    fun legalChangeMobileSendSms(@Body legalChangeMobileSendSms: LegalChangeMobileSendSms): Call<KTCommonInfo<Any>>

    @Headers("Content-Type: application/json")
    @POST("/app_api/user/changeMobileLegal")
    fun legalChangeMobile(@Body legalChangeMobile: LegalChangeMobile): Call<KTCommonInfo<Any>>

    @Headers("Content-Type: application/json")
    @POST("/app_api/user/changeUserAvatarLegal")
    fun legalChangeAvatar(@Body legalChangeAvatar: LegalChangeAvatar): Call<KTCommonInfo<Any>>

    /**
     * Unlike most endpoints here, the data is declared as String, so the converter must map it to
     * a string.
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/verifyLegalSms")
    fun legalVerifySmsCode(@Body legalVerifySmsCode: LegalVerifySmsCode): Call<KTCommonInfo<String>>

    /**
     * The data is a List, so the converter builds one LegalInfoList per array element.
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/legalRoles")
    fun legalInfoList(@Body token: KTToken): Call<KTCommonInfo<List<LegalInfoList>>>

    /**
     * Like verifyLegalSms, this returns String data rather than Any.
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/regParamVerify")
    fun legalRegisterAuthLegalInfo(@Body legalRegisterAuthLegalInfo: LegalRegisterAuthInfo): Call<KTCommonInfo<String>>

    @Headers("Content-Type: application/json")
    @POST("/app_api/user/regLegalSendSmsCode")
    fun legalRegisterSendSmsCodeAndCaptcha(@Body legalRegisterSendSmsCodeAndCaptcha: LegalRegisterSendSmsCodeAndCaptcha): Call<KTCommonInfo<Any>>

    @Headers("Content-Type: application/json")
    @POST("/app_api/user/legalRegister")
    fun legalRegisterFinal(@Body legalRegisterFinal: LegalRegisterFinal): Call<KTCommonInfo<Any>>

    /**
     * It takes the same KTToken body as legalRoles and logoutLegal, and only the path and result
     * type differ.
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/getLegalUser")
    fun legalFetchLegalInfo(@Body token: KTToken): Call<KTCommonInfo<LegalInfo>>

    /**
     * LegalLoginInfo is the result type declared only for this login call.
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/loginLegal")
    fun legalLogin(@Body legalLogin: LegalLogin): Call<KTCommonInfo<LegalLoginInfo>>

    @Headers("Content-Type: application/json")
    @POST("/app_api/user/logoutLegal")
    fun legalLogout(@Body token: KTToken): Call<KTCommonInfo<Any>>

    @Headers("Content-Type: application/json")
    @POST("/app_api/user/legalModifyPassword")
    fun legalModifyPwd(@Body modifyPwd: LegalModifyPwd): Call<KTCommonInfo<Any>>

    /**
     * Only the body type separates this from legalForgetPassword, and both return untyped data.
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/legalForgetPasswordVerify")
    fun legalForgotPwdSendSmsCodeAndCaptcha(@Body legalForgotPwdSendSmsCodeAndCaptcha: LegalForgotPwdSendSmsCodeAndCaptcha): Call<KTCommonInfo<Any>>

    @Headers("Content-Type: application/json")
    @POST("/app_api/user/legalForgetPassword")
    fun legalForgotPwdResetPwd(@Body legalForgotPwdSetPwd: LegalForgotPwdSetPwd): Call<KTCommonInfo<Any>>
}
