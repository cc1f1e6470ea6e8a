/*
 * Bundles a mobile number with a code and the graphic captcha's id.
 */
package com.midanor.dtdataengine.body.kt

data class LegalRegisterSendSmsCodeAndCaptcha(
    val mobile: String,
    val code: String,
    val codeId: String  // 图形验证码id
)
