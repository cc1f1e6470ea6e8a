/*
 * Holds one user's account, identity and enterprise fields with an access token and refresh token
 * as one immutable value.
 */
package com.midanor.dtdataengine.bean.kt

/**
 * Every property is non-null with no default, so each must be supplied; data-class equality and
 * copy cover all fields, tokens included.
 */
data class LegalInfo(
        val authlevel: String,
        val creditCode: String,//统一社会信用代码
        val enterpriseName: String,//行业机构名称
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
        val username: String,
        val headpicture:String
)
