/*
 * Immutable holder of one non-null token string, with value equality and copy from the data class.
 */
package com.midanor.dtdataengine.body.kt

data class KTToken(
        val token : String
)
