/*
 * Static-callable wrappers that write debug and info lines to Logcat through android.util.Log.
 */
package com.midanor.statistics.utils

import android.util.Log

/**
 * Logcat output of the statistics module.
 */
object DtLog {

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
