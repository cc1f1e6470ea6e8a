/*
 * Pairs an imgAddr string with a token string; both are non-null and compared by value.
 */
package com.midanor.dtdataengine.body.kt

data class LegalChangeAvatar(
    val imgAddr : String,
    val token : String
)
