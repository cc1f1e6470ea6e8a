/*
 * Keeps one Retrofit instance per JS-SDK base address and creates service proxies from it.
 * cerate() reads Constant.JSSDK_HTTP_URL on every call and makes it end in "/". It rebuilds
 * Retrofit only when that string differs from the last one used, and every build shares one OkHttp
 * client. Because the method is synchronized, concurrent callers never see a half-built instance.
 */
package com.eldero.android.utils.httputils;

import com.eldero.android.utils.Constant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit of the JS-SDK: RetrofitWrapper.intance.cerate(Service.class). The base address is the
 * JS-SDK server (Constant.JSSDK_HTTP_URL); replies are taken as text. Built again when that
 * address changes. With no address set, every call fails.
 */
public enum RetrofitWrapper {

    intance;

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /** Base of the calls made while no server address is set; the reserved name resolves nowhere. */
    private static final HttpUrl NO_SERVER = HttpUrl.get("http://invalid/");

    private Retrofit mRetrofit;
    private String mBaseUrl;

    public synchronized <T> T cerate(Class<T> service) {
        String baseUrl = Constant.JSSDK_HTTP_URL == null ? "" : Constant.JSSDK_HTTP_URL.trim();
        // Retrofit rejects a base address whose path does not end in "/". An empty setting becomes
        // "/", which does not parse and so takes the branch below.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (mRetrofit == null || !baseUrl.equals(mBaseUrl)) {
            HttpUrl url = HttpUrl.parse(baseUrl);
            OkHttpClient client = mClient;
            if (url == null) {
                // No server address: every call fails as one the server refused, and no host is
                // asked (the placeholder below is never reached).
                url = NO_SERVER;
                // The derived client shares mClient's connection pool, but its interceptor fails
                // every call with an IOException before any connection is opened.
                client = mClient.newBuilder().addInterceptor(chain -> {
                    throw new IOException("JS-SDK server address not set: " + Constant.JSSDK_HTTP_URL);
                }).build();
            }
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            mBaseUrl = baseUrl;
        }
        return mRetrofit.create(service);
    }
}
