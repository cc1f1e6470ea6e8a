/*
 * Holds non-null mobile, code and codeId strings; the empty braces add no members.
 */
package com.midanor.dtdataengine.body.kt

data class LegalForgotPwdSendSmsCodeAndCaptcha(
        val mobile: String,
        val code: String,
        val codeId: String
){}
