package com.midanor.dtdataengine.body.kt

/**
 * 企业注册
 */
data class LegalRegisterFinal(
    val mobile:String,  //  手机号
    val passwd:String,  //  密码
    val transactionId: String?,
    val smsTransactionId: String?,
    val source:String = "2"
)
