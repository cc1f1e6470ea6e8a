package com.midanor.dtdataengine.body.kt

//修改密码
data class LegalModifyPwd(
    val passwd: String,
    val oldPasswd: String
)
