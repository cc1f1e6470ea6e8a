/*
 * Holds sender data collected once by getInstance and merges it into every point through base(),
 * which each generate method extends with its own fields. username is the only field that changes
 * later: generateLogin sets it and generateLoginOut clears it, so the order of these calls decides
 * which user later points name.
 */
package com.midanor.statistics.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings

import org.json.JSONException
import org.json.JSONObject

/**
 * Builds the JSON of each point: what happened, plus who sent it (app key, user) and from which
 * device and app version. getInstance must run first (DtStatistic does it in its init).
 */
@SuppressLint("StaticFieldLeak") // only the application context is kept
object SystemInfo {

    /**
     * Read only by networkType; while it is null every point reports "none".
     */
    private var appContext: Context? = null
    private var appKey: String = ""
    /** The logged-in user; set by generateLogin and cleared by generateLoginOut. */
    @Volatile
    private var username: String? = null

    private var deviceId: String = ""
    private var appVersion: String = ""
    private var packageName: String = ""
    private var resolution: String = ""

    fun getInstance(context: Context, appKey: String, username: String?): SystemInfo {
        val app = context.applicationContext ?: context
        appContext = app
        this.appKey = appKey
        this.username = username
        packageName = app.packageName
        // ANDROID_ID can be null, so an empty string keeps the field a string.
        deviceId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        appVersion = try {
            app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
        val metrics = app.resources.displayMetrics
        // Example: a 1080 by 1920 screen gives "1080x1920"; the metrics are read once here, so a
        // later rotation isn't reflected.
        resolution = "${metrics.widthPixels}x${metrics.heightPixels}"
        return this
    }

    @Throws(JSONException::class)
    fun generateCustomEvent(eventId: String, entryMap: Map<String, Any>): JSONObject {
        val json = base("customEvent", entryMap)
        json.put("eventId", eventId)
        return json
    }

    fun generateOpenApp(districtId: String?, entryMap: Map<String, Any>?): JSONObject {
        val json = base("openApp", entryMap)
        // org.json drops a key put with null, so "" keeps districtId present in every point.
        json.put("districtId", districtId ?: "")
        return json
    }

    fun generateCloseApp(districtId: String?, pageNum: Int, entryMap: Map<String, Any>?): JSONObject {
        val json = base("closeApp", entryMap)
        json.put("districtId", districtId ?: "")
        json.put("pageNum", pageNum)
        return json
    }

    fun generateJumpPage(referUrl: String, toUrl: String, currentPageNum: Int, activeTime: Long): JSONObject {
        val json = base("jumpPage", null)
        json.put("referUrl", referUrl)
        json.put("toUrl", toUrl)
        json.put("pageNum", currentPageNum)
        json.put("activeTime", activeTime)
        return json
    }

    /** The point still names the user who logs out; later points carry no user. */
    fun generateLoginOut(pageNum: Int, entryMap: Map<String, Any>?): JSONObject {
        val json = base("loginOut", entryMap)
        json.put("pageNum", pageNum)
        username = null
        return json
    }

    /** From this point on, every point carries this user. */
    fun generateLogin(districtId: String?, username: String, entryMap: Map<String, Any>?): JSONObject {
        // Set before base() so the login point itself already names the new user.
        this.username = username
        val json = base("login", entryMap)
        json.put("districtId", districtId ?: "")
        return json
    }

    private fun base(type: String, entryMap: Map<String, Any>?): JSONObject {
        val json = JSONObject()
        json.put("type", type)
        json.put("appKey", appKey)
        // Points sent while logged out carry an empty username.
        json.put("username", username ?: "")
        json.put("deviceId", deviceId)
        json.put("os", "Android")
        json.put("osVersion", Build.VERSION.RELEASE ?: "")
        json.put("brand", Build.MANUFACTURER ?: "")
        json.put("model", Build.MODEL ?: "")
        json.put("packageName", packageName)
        json.put("appVersion", appVersion)
        json.put("resolution", resolution)
        json.put("network", networkType())
        // The time is taken when the point is built, so a stored point keeps it through later
        // resends.
        json.put("time", System.currentTimeMillis())
        if (entryMap != null) {
            // The map's entries become a nested "entry" object; with no map the key is left out.
            json.put("entry", JSONObject(entryMap))
        }
        return json
    }

    /** "wifi", "mobile", another transport's name, or "none". */
    private fun networkType(): String {
        // A missing manager or an inactive network both report "none".
        val manager = appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        if (info == null || !info.isConnected) {
            return "none"
        }
        // Other transports use their type name in lower case, e.g. "ETHERNET" becomes "ethernet";
        // a null name gives "other".
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "wifi"
            ConnectivityManager.TYPE_MOBILE -> "mobile"
            else -> info.typeName?.lowercase() ?: "other"
        }
    }
}
