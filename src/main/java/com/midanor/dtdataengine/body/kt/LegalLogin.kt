package com.midanor.dtdataengine.body.kt

/**
 * 企业 登录
 */
data class LegalLogin(
    val loginname: String,  //法人手机号
    val password: String,  //  密码
    val phoneDeviceId:String,
    val aliDeviceId:String,  //  阿里id
    val source:String = "2",
    val areaCode:String = "320509"
)
