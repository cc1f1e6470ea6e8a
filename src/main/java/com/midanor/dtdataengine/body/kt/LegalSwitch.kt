/*
 * Pairs a token with an id that may be null.
 */
package com.midanor.dtdataengine.body.kt

data class LegalSwitch(
    val token: String,
    val id: String?
)
