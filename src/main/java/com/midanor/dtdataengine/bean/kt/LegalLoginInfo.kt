/*
 * Holds one login result as immutable, non-null fields: identity and contact strings, enterprise
 * name and credit code, two integer type codes, and the token and refresh token.
 */
package com.midanor.dtdataengine.bean.kt

/**
 * As a data class, its equals, hashCode, copy and toString all use all seventeen constructor
 * properties.
 */
data class LegalLoginInfo (
        val authlevel: String,
        val creditCode: String,
        val enterpriseName: String,
        val idnum: String,
        val isbindemail: String,
        val legalType: Int,
        val loginname: String,
        val mobilephone: String,
        val originalIdnum: String,
        val originalLoginname: String,
        val originalName: String,
        val originalPhone: String,
        val refreshToken: String,
        val token: String,
        val type: Int,
        val userid: String,
        val username: String) {
}
