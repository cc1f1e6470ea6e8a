package com.midanor.dtdataengine.body.kt

/**
 * 验证短信验证码
 * @param mobile 手机号
 * @param codeType 验证码类型
 * @param captcha 验证码
 */
data class LegalVerifySmsCode(
        val mobile: String,
        val codeType: String,
        val captcha: String
)
