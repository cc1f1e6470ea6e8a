/*
 * Generic response wrapper with success flags, result code, error detail and nullable data.
 */
package com.midanor.dtdataengine.bean.kt

data class KTCommonInfo<T>(
    val errorDetail: String,
    val failed: Boolean,
    val resultCode: Int,
    val success: Boolean,
    val data: T?
)
