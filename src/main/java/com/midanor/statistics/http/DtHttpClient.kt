/*
 * Adapts NoHttp's Request, Response and OnResponseListener types to an OkHttp client. The static
 * helpers build a POST holding a point's JSON for one path, add() passes it to the single instance
 * found by client(), and send() turns OkHttp's callbacks, or a missing network, into a Result
 * handed to the listener. Every static call but getInstance and shouldRetry throws
 * IllegalStateException until getInstance has run.
 */
package com.midanor.statistics.http

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager

import com.midanor.statistics.utils.DtLog
import com.yanzhenjie.nohttp.rest.OnResponseListener
import com.yanzhenjie.nohttp.rest.Request
import com.yanzhenjie.nohttp.rest.Response

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Posts points as JSON to the statistics server: `<ip>/openApp`, `/closeApp`, `/jumpPage` and
 * `/customEvent` (login and logout points go to jumpPage). getInstance must run first.
 * add() sends in the background; the listener is called on OkHttp's thread, with onSucceed for a
 * 2xx answer and onFailed otherwise.
 */
class DtHttpClient private constructor(context: Context, ip: String) {

    private val appContext: Context = context.applicationContext ?: context
    private val baseUrl: String = baseUrl(ip)
    /**
     * Each phase of a call gives up after 15 seconds, which reaches onFailure and so counts as
     * retryable.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()

    private fun request(path: String, jsonObject: JSONObject): Request<JSONObject> {
        val request = JsonRequest(baseUrl + path)
        request.setDefineRequestBodyForJson(jsonObject.toString())
        return request
    }

    private fun send(what: Int, request: Request<JSONObject>, listener: OnResponseListener<JSONObject>) {
        if (!isConnected()) {
            // No network: fail at once (off the caller's thread, like an answer) so the point is stored.
            client.dispatcher().executorService().execute {
                // Code 0 with an exception makes shouldRetry true.
                listener.onFailed(what, Result(null, 0, IOException("no network")))
            }
            return
        }
        // Only the URL, method, content type and JSON text are taken from the NoHttp request;
        // OkHttp does the sending.
        val body = request.getDefineRequestBody()
        val okRequest = okhttp3.Request.Builder()
            .url(request.url())
            .method(
                request.getRequestMethod(),
                if (body == null) null else RequestBody.create(MediaType.parse(request.getContentType()), body)
            )
            .build()
        client.newCall(okRequest).enqueue(object : Callback {
            // Timeouts, refused connections and similar I/O errors arrive here with no response,
            // hence code 0.
            override fun onFailure(call: Call, e: IOException) {
                DtLog.d(TAG, "what=$what ${request.url()} failed: $e")
                listener.onFailed(what, Result(null, 0, e))
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                val code = response.code()
                // The body is read first because the response is closed right after; a read
                // failure is reported with the real code and the exception, so it is retried.
                val text = try {
                    response.body()?.string() ?: ""
                } catch (e: IOException) {
                    listener.onFailed(what, Result(null, code, e))
                    return
                } finally {
                    response.close()
                }
                // isSuccessful only needs the status code, so it still works after close. A
                // non-2xx answer carries no exception, so shouldRetry decides by code alone: 503
                // is kept, 404 is dropped.
                if (!response.isSuccessful) {
                    DtLog.d(TAG, "what=$what ${request.url()} answered $code: $text")
                    listener.onFailed(what, Result(null, code, null))
                    return
                }
                val result = try {
                    request.parseResponse(text)
                } catch (e: Exception) {
                    // The server took the point; an answer that isn't JSON only leaves get() null.
                    null
                }
                // onSucceed always gets the status code, even when get() is null.
                listener.onSucceed(what, Result(result, code, null))
            }
        })
    }

    private fun isConnected(): Boolean {
        // Without a ConnectivityManager the network is assumed up and OkHttp is left to fail on
        // its own.
        val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return true
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }

    private class JsonRequest(url: String) : Request<JSONObject>(url, "POST") {
        override fun parseResponse(responseBody: String): JSONObject {
            // An empty or blank body yields an empty object instead of a parse error.
            return if (responseBody.isBlank()) JSONObject() else JSONObject(responseBody)
        }
    }

    /**
     * Plays the part of a NoHttp Response holding only what the listeners read: the parsed body,
     * the status code (0 when there was no answer) and the error.
     */
    private class Result(
        private val result: JSONObject?,
        private val code: Int,
        private val exception: Exception?
    ) : Response<JSONObject> {
        override fun get(): JSONObject? = result
        override fun responseCode(): Int = code
        override fun getException(): Exception? = exception
    }

    companion object {
        private const val TAG = "DtHttpClient"
        private const val TIMEOUT_SECONDS = 15L

        /** `what` of the first send of each kind of point; a resend uses the stored row's _id. */
        const val OPEN_APP = -1
        /**
         * Like OPEN_APP, these are negative so they can't match a stored row's _id, which SQLite
         * starts at 1; a listener's what thus tells a first send from a resend.
         */
        const val CLOSE_APP = -2
        const val JUMP_PAGE = -3
        const val CUSTOM_EVENT = -4

        @SuppressLint("StaticFieldLeak") // only the application context is kept
        @Volatile
        private var instance: DtHttpClient? = null

        /** The first call decides the server; later calls return the same client. */
        @JvmStatic
        fun getInstance(context: Context, ip: String): DtHttpClient {
            return instance ?: synchronized(DtHttpClient::class.java) {
                instance ?: DtHttpClient(context, ip).also { instance = it }
            }
        }

        private fun client(): DtHttpClient {
            // Fails at once when used before getInstance, as there is no server to send to.
            return instance ?: throw IllegalStateException("DtHttpClient.getInstance has not run")
        }

        @JvmStatic
        fun openApp(jsonObject: JSONObject): Request<JSONObject> = client().request("openApp", jsonObject)

        @JvmStatic
        fun closeApp(jsonObject: JSONObject): Request<JSONObject> = client().request("closeApp", jsonObject)

        @JvmStatic
        fun jumpPage(jsonObject: JSONObject): Request<JSONObject> = client().request("jumpPage", jsonObject)

        @JvmStatic
        fun customEvent(jsonObject: JSONObject): Request<JSONObject> = client().request("customEvent", jsonObject)

        @JvmStatic
        fun add(what: Int, request: Request<JSONObject>, listener: OnResponseListener<JSONObject>) {
            client().send(what, request, listener)
        }

        /**
         * Whether a failed point is worth sending again later: no answer came, or the server
         * answered with a temporary error. Other answers mean the server won't take it.
         */
        @JvmStatic
        fun shouldRetry(response: Response<*>): Boolean {
            val code = response.responseCode()
            // Examples: an I/O error (code 0), 408, 429 or 503 give true; 400, 401 or 404 give
            // false.
            return response.exception != null || code == 0 || code == 408 || code == 429 || code >= 500
        }

        /** "host:port" or a full url, with or without a trailing "/"; http is assumed if no scheme is given. */
        private fun baseUrl(ip: String): String {
            val trimmed = ip.trim()
            val withScheme = if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) trimmed else "http://$trimmed"
            return if (withScheme.endsWith("/")) withScheme else "$withScheme/"
        }
    }
}
