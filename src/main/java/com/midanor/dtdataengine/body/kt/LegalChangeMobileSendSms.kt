/*
 * Holds a token and a mobile string; neither field is nullable or has a default.
 */
package com.midanor.dtdataengine.body.kt

data class LegalChangeMobileSendSms(
    val token: String,
    val mobile: String
)
