/*
 * Holds one legal-entity record tied to an accountId, with enterprise details, string timestamps
 * and an isCurrentRole flag.
 */
package com.midanor.dtdataengine.bean.kt

data class LegalInfoList(
        val accountId: String,
        val cardNo: String,
        val certChannel: String,
        val createTime: String,
        val creditCode: String,
        val enterpriseName: String,
        val id: String,
        val isCurrentRole: Boolean,
        val legalType: Int,
        val name: String,
        val updateTime: String
)
