/*
 * Holds token, passwd and oldPasswd; positional construction puts the new passwd before oldPasswd.
 */
package com.midanor.dtdataengine.body.kt

data class LegalChangePwd(
        val token: String,
        val passwd: String,
        val oldPasswd: String
)
