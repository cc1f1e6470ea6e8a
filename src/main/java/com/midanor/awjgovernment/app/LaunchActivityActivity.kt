/*
 * Handles a launch intent whose data URI carries a "url" query parameter. The value is URL-decoded
 * as UTF-8 and handed to OpenUrlUtil.openUrl, and the activity then finishes.
 */
package com.midanor.awjgovernment.app

import android.os.Bundle
import android.support.v4.app.FragmentActivity

import com.midanor.dtbase.utils.OpenUrlUtil

import java.net.URLDecoder

/**
 * Opens the URL passed in the "url" query parameter of the launch intent, then closes itself.
 */
class LaunchActivityActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        if (uri != null) {
            val urlContent = uri.getQueryParameter("url")
            if (urlContent != null) {
                val realUrl = URLDecoder.decode(urlContent, "UTF-8")
                OpenUrlUtil.openUrl(this, realUrl)
            }
        }
        // Runs in every case, so a missing URI or parameter just closes the activity.
        finish()
    }
}
