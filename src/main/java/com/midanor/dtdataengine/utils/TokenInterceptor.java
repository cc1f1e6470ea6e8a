/*
 * Runs after the rest of the chain: it peeks at the JSON body, reads resultCode and, on a match,
 * sends one throttled broadcast restricted to the app's package; the throttle state is a static
 * timestamp shared by all instances under the class lock.
 */
package com.midanor.dtdataengine.utils;

import android.app.Application;
import android.content.Intent;

import com.midanor.dtdataengine.DataRepository;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Watches the responses for an expired login token (resultCode 3, the code the user repository
 * reports as expired) and then sends the broadcast "<package name>.action.token" with the extra
 * "tokenExpired", which the app's token receiver answers by opening the login screen. The
 * response itself is passed on unchanged.
 */
public class TokenInterceptor implements Interceptor {

    public static final int TOKEN_EXPIRED_CODE = 3;
    public static final String ACTION_TOKEN_SUFFIX = ".action.token";
    public static final String EXTRA_TOKEN_EXPIRED = "tokenExpired";
    private static final String TOKEN_EXPIRED_TEXT = "Token过期了";

    /** Only this many bytes of a body are read; a longer body is cut and then fails to parse. */
    private static final long MAX_PEEK_BYTES = 1024 * 1024;
    /** Parallel requests that all fail with an expired token send one broadcast, not one each. */
    private static final long BROADCAST_INTERVAL_MS = 3000;
    /**
     * Zero at start, so the first expired response always broadcasts; written only inside the
     * class lock.
     */
    private static long sLastBroadcastTime;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (isTokenExpired(response)) {
            sendTokenExpiredBroadcast();
        }
        return response;
    }

    private static boolean isTokenExpired(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return false;
        }
        MediaType type = body.contentType();
        // A missing content type is still parsed; application/json with a charset passes, while
        // text/html or application/problem+json are skipped because their subtype is not exactly
        // json.
        if (type != null && !"json".equalsIgnoreCase(type.subtype())) {
            return false;
        }
        try {
            // peekBody copies up to the limit without consuming the original stream, so the
            // converter further on still reads the full body.
            String text = response.peekBody(MAX_PEEK_BYTES).string();
            JsonElement element = JsonParser.parseString(text);
            if (!element.isJsonObject()) {
                return false;
            }
            JsonObject object = element.getAsJsonObject();
            JsonElement code = object.get("resultCode");
            // Only a numeric resultCode counts: {"resultCode":3} matches, while {"resultCode":"3"}
            // or a missing key does not.
            return code != null && code.isJsonPrimitive() && code.getAsJsonPrimitive().isNumber()
                    && code.getAsInt() == TOKEN_EXPIRED_CODE;
        } catch (RuntimeException e) {
            // Not JSON, or not a number where resultCode stands: nothing to report.
            return false;
        }
    }

    private static void sendTokenExpiredBroadcast() {
        Application application = DataRepository.sApplication;
        // With no Application set yet, nothing is sent and the timestamp is left untouched.
        if (application == null) {
            return;
        }
        // Responses finish on several OkHttp threads, so the check and update of the timestamp
        // must happen as one step.
        synchronized (TokenInterceptor.class) {
            long now = System.currentTimeMillis();
            // Example: a broadcast at 10000 ms suppresses one at 12000 (difference 2000), while
            // one at 13000 (difference 3000) goes out and resets the timestamp.
            if (now - sLastBroadcastTime < BROADCAST_INTERVAL_MS) {
                return;
            }
            sLastBroadcastTime = now;
        }
        String packageName = application.getPackageName();
        Intent intent = new Intent(packageName + ACTION_TOKEN_SUFFIX);
        // Restricting the intent to this package keeps it away from other apps' receivers.
        intent.setPackage(packageName);
        intent.putExtra(EXTRA_TOKEN_EXPIRED, TOKEN_EXPIRED_TEXT);
        application.sendBroadcast(intent);
    }
}
