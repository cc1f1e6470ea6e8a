/*
 * Pairs a name and card number with enterprise details.
 */
package com.midanor.dtdataengine.body.kt

/**
 * Only certType has a default.
 */
data class LegalRegisterAuthInfo(
    val name: String,
    val cardNo: String,
    val enterpriseName: String,  //  企业名称
    val creditCode: String, //  统一社会信用代码
    val certType: String = "wjgongshang",
    val legalType: String // 法人类型
)
