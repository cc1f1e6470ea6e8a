/*
 * Turns connectivity broadcasts into calls to dtStatistic.queryDb, remembering the last state seen
 * in connected so only a change to online triggers a resend.
 */
package com.midanor.statistics.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import com.midanor.statistics.DtStatistic
import com.midanor.statistics.utils.DtLog

/**
 * Resends the stored points each time the network comes up. DtStatistic registers it for
 * CONNECTIVITY_ACTION; that broadcast is sticky, so a connected start resends at once too.
 */
class NetWorkStateReceiver(private val dtStatistic: DtStatistic) : BroadcastReceiver() {

    /**
     * Starts false, so the first broadcast that finds a network always resends.
     */
    private var connected = false

    override fun onReceive(context: Context, intent: Intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION != intent.action) {
            return
        }
        // A missing manager or no active network counts as offline.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val nowConnected = manager?.activeNetworkInfo?.isConnected == true
        // Only the change from offline to online resends, so repeated broadcasts while online
        // don't send the same stored points twice.
        if (nowConnected && !connected) {
            DtLog.d(TAG, "network connected, resending stored points")
            dtStatistic.queryDb()
        }
        // Updated on every broadcast, offline ones included, so the next reconnect is seen as a
        // change.
        connected = nowConnected
    }

    companion object {
        private const val TAG = "NetWorkStateReceiver"
    }
}
