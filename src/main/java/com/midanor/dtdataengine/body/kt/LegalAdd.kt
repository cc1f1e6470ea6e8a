/*
 * Immutable holder of five required, non-null strings: token, creditCode, enterpriseName, certType
 * and legalType.
 */
package com.midanor.dtdataengine.body.kt

data class LegalAdd(
    val token: String,
    val creditCode: String,
    val enterpriseName : String,
    val certType : String,
    val legalType: String
)
