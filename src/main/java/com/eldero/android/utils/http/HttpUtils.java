/*
 * Builds a form POST step by step and runs it asynchronously on one shared OkHttp client. post()
 * makes a fresh builder for each request, and upForms() collects fields in the order they are
 * added. execute() parses the address, sends the body, and posts either the reply text or a status
 * and message to the callback through the main-thread handler.
 */
package com.eldero.android.utils.http;

import android.os.Handler;
import android.os.Looper;

import com.eldero.android.utils.http.callback.RequestCallBack;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POST requests: HttpUtils.post(url).upForms(key, value)...execute(callback). The body is
 * sent as application/x-www-form-urlencoded; the reply body is handed to the callback as text.
 */
public class HttpUtils {

    /**
     * Shared by every request so connections are reused; a connect waits up to 15 s and each read
     * up to 30 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mUrl;
    /**
     * Fields keep their insertion order; adding a key again replaces its value but keeps its first
     * position.
     */
    private final Map<String, String> mForms = new LinkedHashMap<>();

    private HttpUtils(String url) {
        mUrl = url;
    }

    public static HttpUtils post(String url) {
        return new HttpUtils(url);
    }

    /**
     * A null value is sent as an empty field.
     */
    public HttpUtils upForms(String key, String value) {
        mForms.put(key, value == null ? "" : value);
        return this;
    }

    public void execute(final RequestCallBack<String> callBack) {
        HttpUrl url = mUrl == null ? null : HttpUrl.parse(mUrl);
        // A null address or one that does not parse, such as one with no scheme, fails with code
        // -1 and makes no network call; the failure still arrives on the main thread.
        if (url == null) {
            fail(callBack, -1, "请求地址无效");
            return;
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : mForms.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, -1, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's worker thread, so the main-thread callback
                // gets plain text and never touches the response.
                final String text = response.body() == null ? "" : response.body().string();
                final int code = response.code();
                response.close();
                // A non-2xx status becomes the error code and the body text is dropped: for
                // example, a 404 gives onFail(404, ...).
                if (!response.isSuccessful()) {
                    fail(callBack, code, "请求失败(" + code + ")");
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(text);
                    }
                });
            }
        });
    }

    private static void fail(final RequestCallBack<String> callBack, final int code, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail(code, msg);
            }
        });
    }
}
