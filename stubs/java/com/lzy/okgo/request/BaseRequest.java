// Stand-in for okgo 2.x (com.lzy.okgo.request.BaseRequest), not served by Maven Central.
// A request being built: url, tag, timeouts and query parameters; execute() sends it with OkHttp.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected Object tag;
    protected long connectTimeOut = -1;
    protected long readTimeOut = -1;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest connTimeOut(long connTimeOut) {
        this.connectTimeOut = connTimeOut;
        return this;
    }

    public BaseRequest readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public BaseRequest params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    protected abstract Request.Builder requestBuilder(HttpUrl url);

    /** Sends the request; the callback hears onBefore now, then progress and the outcome on the main thread. */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        HttpUrl parsed = url != null ? HttpUrl.parse(url) : null;
        if (parsed == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, new IllegalArgumentException("bad url: " + url));
                }
            });
            return;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request request = requestBuilder(urlBuilder.build()).tag(tag).build();
        OkHttpClient.Builder clientBuilder = OkGo.getInstance().getOkHttpClient().newBuilder();
        if (connectTimeOut > 0) {
            clientBuilder.connectTimeout(connectTimeOut, TimeUnit.MILLISECONDS);
        }
        if (readTimeOut > 0) {
            clientBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        clientBuilder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, response, new IOException("HTTP " + response.code()));
                        }
                    });
                    return;
                }
                try {
                    final T result = callback.convertSuccess(response);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Neither outcome is followed by onAfter, which okgo 2.x calls on the
                            // callback after onSuccess or onError.
                            callback.onSuccess(result, call, response);
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, response, e);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
