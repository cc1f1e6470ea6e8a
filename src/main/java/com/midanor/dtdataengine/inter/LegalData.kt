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

import retrofit2.http.Body

/**
 * 法人服务
 */
interface LegalData {

    /**
     * 法人-新增法人角色
     */
    fun legalAdd(@Body legalAdd: LegalAdd, iRequestCallback: IRequestCallback<KTCommonInfo<Any>>)

    /**
     * 法人-切换法人角色
     */
    fun legalSwitch(@Body legalSwitch: LegalSwitch, iRequestCallback: IRequestCallback<KTCommonInfo<Any>>)

    /**
     * 法人-绑定新手机号发送验证短信
     */
    fun legalChangeMobileSendSms(@Body legalChangeMobileSendSms: LegalChangeMobileSendSms,
                                 iRequestCallback: IRequestCallback<KTCommonInfo<Any>>)

    /**
     * 法人-绑定新手机号（修改法人角色手机号）
     */
    fun legalChangeMobile(@Body legalChangeMobile: LegalChangeMobile,
                          iRequestCallback: IRequestCallback<KTCommonInfo<Any>>)

    /**
     * 法人-更换法人角色头像
     */
    fun legalChangeAvatar(@Body legalChangeAvatar: LegalChangeAvatar,
                          iRequestCallback: IRequestCallback<KTCommonInfo<Any>>)

    /**
     * 法人-验证短信验证码
     */
    fun legalVerifySmsCode(legalVerifySmsCode: LegalVerifySmsCode,
                           iRequestCallback: IRequestCallback<KTCommonInfo<String>>)

    /**
     * 法人-获取法人列表
     */
    fun legalInfoList(@Body token: KTToken, iRequestCallback: IRequestCallback<KTCommonInfo<List<LegalInfoList>>>)

    /**
     * 法人-注册-验证注册信息
     */
    fun legalRegisterAuthLegalInfo(legalRegisterAuthLegalInfo: LegalRegisterAuthInfo,
                              iRequestCallback: IRequestCallback<KTCommonInfo<String>>)

    /**
     * 法人-注册-发送/重发短信验证码
     */
    fun legalRegisterSendSmsCodeAndCaptcha(legalRegisterSendSmsCodeAndCaptcha: LegalRegisterSendSmsCodeAndCaptcha,
                                           iRequestCallback: IRequestCallback<KTCommonInfo<Any>>)

    /**
     * 法人-注册-提交法人注册
     */
    fun legalRegisterFinal(@Body legalRegisterFinal: LegalRegisterFinal, iRequestCallback: IRequestCallback<KTCommonInfo<Any>>)

    /**
     * 法人-获取法人角色信息
     */
    fun legalFetchLegalInfo(token: KTToken, iRequestCallback: IRequestCallback<KTCommonInfo<LegalInfo>>)

    /**
     * 法人-法人角色登录
     */
    fun legalLogin(legalLogin: LegalLogin, iRequestCallback: IRequestCallback<KTCommonInfo<LegalLoginInfo>>)

    /**
     * 法人-退出法人角色登录
     */
    fun legalLogout(@Body token: KTToken, iRequestCallback: IRequestCallback<KTCommonInfo<Any>>)

    /**
     * 法人-登录状态下重置密码
     */
    fun legalModifyPwd(modifyPwd: LegalModifyPwd, iRequestCallback: IRequestCallback<KTCommonInfo<Any>>)

    /**
     * 法人-未登录状态下重置密码-验证身份信息
     */
    fun legalForgotPwdSendSmsCodeAndCaptcha(legalForgotPwdSendSmsCodeAndCaptcha: LegalForgotPwdSendSmsCodeAndCaptcha,
                                            iRequestCallback: IRequestCallback<KTCommonInfo<Any>>)

    /**
     * 法人-未登录状态下重置密码-设置新密码
     */
    fun legalForgotPwdResetPwd(legalForgotPwdSetPwd: LegalForgotPwdSetPwd, iRequestCallback: IRequestCallback<KTCommonInfo<Any>>)
}
