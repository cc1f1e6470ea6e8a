/*
 * Holds oldMobile, newMobile, captcha and token as non-null strings, with value equality from the
 * data class.
 */
package com.midanor.dtdataengine.body.kt

data class LegalChangeMobile(
    val oldMobile: String,
    val newMobile: String,
    val captcha: String,
    val token: String
)
