/*
 * Holds mobile, smsTransactionId and passwd as non-null strings, compared by value.
 */
package com.midanor.dtdataengine.body.kt

data class LegalForgotPwdSetPwd(
    val mobile : String,
    val smsTransactionId : String,
    val passwd : String
)
