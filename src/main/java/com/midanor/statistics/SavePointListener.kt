/*
 * Handles the answer to a point's first send, storing it through dtStatistic.mDao only when
 * shouldRetry says a later send may succeed; subclasses only fix type.
 */
package com.midanor.statistics

import com.midanor.statistics.http.DtHttpClient
import com.midanor.statistics.utils.DtLog
import com.yanzhenjie.nohttp.rest.OnResponseListener
import com.yanzhenjie.nohttp.rest.Response
import org.json.JSONObject

/**
 * The result of a point's first send. A point that could not be sent for now (no answer, or a
 * temporary server error) is stored under `type`, and DtStatistic.queryDb resends it once the
 * network is back; a point the server refused is dropped.
 */
open class SavePointListener(
    private val dtStatistic: DtStatistic,
    private val jsonObject: JSONObject,
    private val type: String
) : OnResponseListener<JSONObject> {

    override fun onSucceed(what: Int, response: Response<JSONObject>) {
        // get() is null when the server's answer wasn't JSON.
        DtLog.d(TAG, "$type sent: ${response.get()}")
    }

    override fun onFailed(what: Int, response: Response<JSONObject>) {
        if (DtHttpClient.shouldRetry(response)) {
            // The stored text is the point as built, with its original time, so a resend reports
            // when the event happened; a failed insert logs -1 as the id.
            val id = dtStatistic.mDao.insert(type, jsonObject.toString())
            DtLog.d(TAG, "$type not sent (${response.responseCode()}, ${response.exception}), stored as $id")
        } else {
            DtLog.d(TAG, "$type refused by the server (${response.responseCode()}), dropped")
        }
    }

    companion object {
        private const val TAG = "DtStatistic"
    }
}
