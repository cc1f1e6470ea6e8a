/*
 * Handles the answer to resending one stored point: the row is found by pointInfo._id and removed
 * through dtStatistic.mDao, while type only labels the log lines.
 */
package com.midanor.statistics

import com.midanor.statistics.db.PointInfo
import com.midanor.statistics.http.DtHttpClient
import com.midanor.statistics.utils.DtLog
import com.yanzhenjie.nohttp.rest.OnResponseListener
import com.yanzhenjie.nohttp.rest.Response
import org.json.JSONObject

/**
 * The result of resending a stored point: once the server has taken it, or refused it for good,
 * its row is removed; after a temporary failure it stays for the next resend.
 */
class PostToServerListener(
    private val pointInfo: PointInfo,
    private val dtStatistic: DtStatistic,
    private val type: String
) : OnResponseListener<JSONObject> {

    override fun onSucceed(what: Int, response: Response<JSONObject>) {
        // The answer body isn't checked; any 2xx counts as delivered.
        dtStatistic.mDao.delete(pointInfo._id)
        DtLog.d(TAG, "stored $type point ${pointInfo._id} sent")
    }

    override fun onFailed(what: Int, response: Response<JSONObject>) {
        // A 503 or no answer at all keeps the row for the next resend; a 400 removes it, so a
        // point the server rejects isn't resent every time the network returns.
        if (DtHttpClient.shouldRetry(response)) {
            DtLog.d(TAG, "stored $type point ${pointInfo._id} not sent (${response.responseCode()}), kept")
        } else {
            dtStatistic.mDao.delete(pointInfo._id)
            DtLog.d(TAG, "stored $type point ${pointInfo._id} refused by the server (${response.responseCode()}), dropped")
        }
    }

    companion object {
        private const val TAG = "DtStatistic"
    }
}
