/*
 * Builds analytics events (app open and close, page jumps, custom events, login and logout) as
 * JSON through SystemInfo and queues each as an HTTP request on DtHttpClient, with a listener that
 * gets this instance and the payload. The companion's initialize creates the one instance, whose
 * init sets up the HTTP client and system info, then registers activity lifecycle callbacks and a
 * connectivity receiver. districtId and entryMap are shared state: openApp, login, loginOut and
 * setEntryMap write them, and closeApp and the no-argument openApp read them. queryDb reads stored
 * points of four types off the UI thread and resends them through postToServer.
 */
package com.midanor.statistics

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build

import com.midanor.statistics.callback.DtActivityLifecycleCallbacks
import com.midanor.statistics.common.SystemInfo
import com.midanor.statistics.db.BaseDao
import com.midanor.statistics.db.BaseDaoImpl
import com.midanor.statistics.db.PointInfo
import com.midanor.statistics.http.DtHttpClient
import com.midanor.statistics.receiver.NetWorkStateReceiver
import com.midanor.statistics.utils.DtLog
import com.yanzhenjie.nohttp.rest.Request

import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.android.UI

import org.jetbrains.anko.coroutines.experimental.POOL
import org.json.JSONException
import org.json.JSONObject

/**
 * Only reachable through initialize, which passes the application context, so mContext is the
 * application context.
 */
class DtStatistic private constructor(private val mContext: Context,appKey: String, username: String?, ip: String){
    val TAG = "DtStatistic"

    private val netWorkStateReceiver: NetWorkStateReceiver = NetWorkStateReceiver(this)

    val mDao: BaseDao = BaseDaoImpl.getInstance(mContext)

    /**
     * Assigned only when the SDK is 14 or higher and the application context is an Application;
     * loginOut reads mPageNum from it, so it needs that assignment to have happened.
     */
    private lateinit var activityLifecycleCallbacks: DtActivityLifecycleCallbacks

    /**
     * Remembered from the last openApp or login so that closeApp and the no-argument openApp can
     * reuse it.
     */
    private var districtId: String? =null
    private var entryMap: Map<String,Any>? = null

    /**
     * DtHttpClient and SystemInfo are set up with ip, appKey and username before the callbacks and
     * receiver are registered.
     */
    init {
        DtHttpClient.getInstance(mContext,ip)
        SystemInfo.getInstance(mContext,appKey,username)
        registerActivityLifecycleCallbacks()
        registerReceiver()
    }

    /**
     * The receiver is given this instance and is told about CONNECTIVITY_ACTION broadcasts.
     */
    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        mContext.registerReceiver(netWorkStateReceiver, filter)
    }


    /**
     * Only a JSONException is caught, and it is just printed, so a bad entryMap drops the event
     * without queuing a request.
     */
    fun customEvent(eventId: String, entryMap: Map<String, Any>) {
        try {
            val jsonObject = SystemInfo.generateCustomEvent(eventId,entryMap)
            val request = DtHttpClient.customEvent(jsonObject)
            DtLog.d(TAG,jsonObject.toString())
            DtHttpClient.add(DtHttpClient.CUSTOM_EVENT, request, CustomEventListener(this,jsonObject))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Stores both values first so later closeApp calls report the same district and entries.
     */
    fun openApp(districtId: String?, entryMap: Map<String, Any>?) {
        this.districtId = districtId
        this.entryMap = entryMap
        val jsonObject = SystemInfo.generateOpenApp(districtId, entryMap)
        val request = DtHttpClient.openApp(jsonObject)
        DtLog.d(TAG, jsonObject.toString())
        DtHttpClient.add(DtHttpClient.OPEN_APP, request, OpenAppListener(this,jsonObject))
    }

    fun closeApp(pageNum: Int) {
        // Uses the last stored districtId and entryMap, which stay null if neither openApp nor
        // login has run.
        val jsonObject = SystemInfo.generateCloseApp(districtId,pageNum,entryMap)
        val request = DtHttpClient.closeApp(jsonObject)
        DtLog.d(TAG,jsonObject.toString())
        DtHttpClient.add(DtHttpClient.CLOSE_APP, request, CloseAppListener(this,jsonObject))
    }

    fun jumpApp(referUrl:String,toUrl:String, currentPageNum:Int, activeTime:Long) {
        val jsonObject = SystemInfo.generateJumpPage(referUrl,toUrl,currentPageNum,activeTime)
        val request = DtHttpClient.jumpPage(jsonObject)
        DtLog.d(TAG,jsonObject.toString())
        DtHttpClient.add(DtHttpClient.JUMP_PAGE, request, JumpAppListener(this,jsonObject))
    }

    /**
     * The null default replaces any stored entryMap; the payload goes through the jumpPage request
     * with the JUMP_PAGE id.
     */
    private fun loginOut(entryMap: Map<String, Any>? = null) {
        this.entryMap = entryMap
        val jsonObject = SystemInfo.generateLoginOut(pageNum = activityLifecycleCallbacks.mPageNum, entryMap = entryMap)
        val request = DtHttpClient.jumpPage(jsonObject)
        DtLog.d(TAG, jsonObject.toString())
        DtHttpClient.add(DtHttpClient.JUMP_PAGE, request, LoginOutListener(this,jsonObject))
    }

    /**
     * Also stores districtId and entryMap, and goes through the jumpPage request with the
     * JUMP_PAGE id.
     */
    private fun login(username: String, districtId: String?, entryMap: Map<String, Any>? = null) {
        this.districtId = districtId
        this.entryMap = entryMap
        val jsonObject = SystemInfo.generateLogin(districtId, username, entryMap)
        val request = DtHttpClient.jumpPage(jsonObject)
        DtLog.d(TAG, jsonObject.toString())
        DtHttpClient.add(DtHttpClient.JUMP_PAGE, request, LoginListener(this,jsonObject))
    }


    private fun registerActivityLifecycleCallbacks() {
        if (Build.VERSION.SDK_INT >= 14) {
            // Lifecycle callbacks can only be registered on an Application; otherwise they are
            // only logged as missing.
            if (mContext.applicationContext is Application) {
                val app = mContext.applicationContext as Application
                activityLifecycleCallbacks = DtActivityLifecycleCallbacks(this)
                app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
            } else {
                DtLog.i(TAG, "Context is not an Application, We won't be able to automatically flush on an app background.")
            }
        }
    }

    /** Loads the stored points of each type in the background and resends them in order. */
    fun queryDb() {
        // The four queries run concurrently on POOL, but the awaits are in a fixed order, so
        // posting happens on the UI thread as openApp, jumpPage, closeApp, customEvent whatever
        // order the queries finish in.
        async(UI) {
            val openAppPoints = async(POOL){ mDao.query("openApp") }
            val jumpPagePoints = async(POOL){ mDao.query("jumpPage") }
            val closeAppPoints = async(POOL){ mDao.query("closeApp") }
            val customEventPoints = async(POOL){ mDao.query("customEvent") }
            postToServer(openAppPoints.await(),"openApp")
            postToServer(jumpPagePoints.await(),"jumpPage")
            postToServer(closeAppPoints.await(),"closeApp")
            postToServer(customEventPoints.await(),"customEvent")
        }
    }

     @Throws(JSONException::class)
     fun postToServer(list: List<PointInfo>,type:String) {
            // For type "jumpPage" and three points, three jumpPage requests are queued, each keyed
            // by its point's _id. A row whose data fails to parse throws JSONException and leaves
            // later rows unsent. Any type outside the four strings gives a null request, and the
            // !! then throws.
            list.forEach {

                val jsObject:JSONObject
                val request:Request<JSONObject>? = when(type){
                    "openApp" -> {
                        jsObject = JSONObject(it.data)
                        DtHttpClient.openApp(jsObject)
                    }
                    "jumpPage" ->{
                        jsObject = JSONObject(it.data)
                        DtHttpClient.jumpPage(jsObject)
                    }
                    "closeApp" ->{
                        jsObject = JSONObject(it.data)
                        DtHttpClient.closeApp(jsObject)
                    }
                    "customEvent" ->{
                        jsObject = JSONObject(it.data)
                        DtHttpClient.customEvent(jsObject)
                    }
                    else->null
                }
                // Using _id as the request id and passing the point and type lets the listener tie
                // the response back to the stored row.
                DtHttpClient.add(it._id,request!!,PostToServerListener(it,this,type))
            }

    }


    companion object {
        @SuppressLint("StaticFieldLeak") //获取ApplicationContext不会引发内存泄露
        private var instance: DtStatistic? = null

        /**
         * Double-checked locking on the DtHttpClient class; once an instance exists, later calls
         * ignore their arguments and return it.
         */
        fun initialize(context: Context, appKey: String, username: String?, ip: String): DtStatistic {
            if (instance == null) {
                synchronized(DtHttpClient::class.java) {
                    if (instance == null) {
                        instance = DtStatistic(context.applicationContext, appKey, username, ip)
                    }
                }
            }
            return instance!!
        }


        /**
         * These forwarders do nothing before initialize has run.
         */
        fun customEvent(eventId: String, entryMap: Map<String, Any>) {
            instance?.customEvent(eventId, entryMap)
        }

        fun login(username: String, districtId: String?, entryMap: Map<String, Any>? = null) {
            instance?.login(username,districtId,entryMap)
        }

        fun loginOut(entryMap: Map<String, Any>? = null) {
            instance?.loginOut(entryMap)
        }

        /**
         * Only changes the stored map, which later closeApp and no-argument openApp calls send;
         * nothing is sent here.
         */
        fun setEntryMap(entryMap: Map<String,Any>?) {
            instance?.entryMap = entryMap
        }
    }

    /**
     * Resends an open event with the last stored districtId and entryMap.
     */
    fun openApp() {
        openApp(districtId,entryMap)
    }


}
