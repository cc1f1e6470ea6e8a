/*
 * Turns activity lifecycle events into usage statistics. Each started activity increments a page
 * counter and reports a jump, carrying the time spent on the previous page. When the current page
 * stops, a close report is scheduled 30 seconds later on the main-thread handler, and a resume
 * cancels it. The flags isAppStarted and isBackground make openApp and closeApp alternate.
 */
package com.midanor.statistics.callback

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.midanor.statistics.DtStatistic
import com.midanor.statistics.utils.DtLog

class DtActivityLifecycleCallbacks(private val mDtStatistic: DtStatistic) :
    Application.ActivityLifecycleCallbacks {
    /**
     * Counts onActivityStarted calls since the last close; it is never decremented on stop and is
     * reset to 0 only after closeApp receives it.
     */
    var mPageNum = 0
    private var mPageStartTime: Long = -1
    private var mCurrentPage: Activity? = null
    private var isBackground: Boolean = false
    /**
     * Starts true, so no openApp is sent for the first launch; openApp fires only after a close
     * has set this false.
     */
    private var isAppStarted: Boolean = true
    private val handler = Handler(Looper.getMainLooper())

    // Reports the app as closed once it has stayed in the background long enough
    private val runnable = Runnable {
        if (isAppStarted) {
            mDtStatistic.closeApp(mPageNum)
            isAppStarted = false
            mPageNum = 0
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        DtLog.d("ActivityLifecycleCallbacks", "onActivityCreated---" + activity.javaClass.simpleName)
        if (!isAppStarted) {
            isAppStarted = true
            mDtStatistic.openApp()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        mPageNum++
        if (mPageNum == 1) {
            // The first activity started after launch or after a close makes mPageNum 1 and is
            // reported as a jump from "start_point" with duration 0.
            mDtStatistic.jumpApp(
                "start_point",
                activity.javaClass.simpleName,
                mPageNum,
                (0).toLong()
            )
        } else {
            mCurrentPage?.let {
                // Restarting the page that is already current, such as returning from the
                // background, still counts a page but reports no jump.
                if (activity != it) {
                    mDtStatistic.jumpApp(
                        it.javaClass.simpleName,
                        activity.javaClass.simpleName,
                        mPageNum,
                        System.currentTimeMillis() - mPageStartTime
                    )
                }
            }
        }
        mCurrentPage = activity
        // If A starts at 1000 ms and B starts at 4000 ms, the jump from A to B carries 3000.
        mPageStartTime = System.currentTimeMillis()
    }

    override fun onActivityResumed(activity: Activity) {
        // 应用回到前台 取消runnable
        if (isBackground) {
            handler.removeCallbacks(runnable)
            isBackground = false
        }

        if (!isAppStarted) {
            isAppStarted = true
            mDtStatistic.openApp()
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Only the current page's stop starts the timer; stopping an older activity after a newer
        // one has started does nothing.
        if (mCurrentPage == activity) {
            isBackground = true
            // 30 * 1000 = 30000 ms; resuming any activity within that window removes the runnable
            // before it runs.
            handler.postDelayed(runnable, (30 * 1000).toLong())
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        DtLog.d("ActivityLifecycleCallbacks", "onActivityDestroyed---" + activity.javaClass.simpleName)
        // Destroying the main page counts as closing the app
        if (activity.javaClass.simpleName == "MainActivity" && isAppStarted) {
            isAppStarted = false
            handler.removeCallbacks(runnable)
            mDtStatistic.closeApp(mPageNum)
            mPageNum = 0
        }
    }

}
