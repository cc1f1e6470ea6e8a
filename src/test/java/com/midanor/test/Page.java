/*
 * Wraps one BridgeActivity and its BridgeWebView. Construction replays the page-load callbacks,
 * send plays both navigations of the handshake, and answerOrNull reads the last script the bridge
 * evaluated and matches it to a callback id. Callback ids come from a per-Page counter plus the
 * clock, so each call on one Page gets its own. Only the latest evaluated script is looked at, so
 * a test must read an answer before its next call can replace it.
 */
package com.midanor.test;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.midanor.dthybrid.BridgeActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page side of the web container's bridge, for tests: Robolectric's WebView runs no script, so
 * this does what src/main/assets/WebViewJavascriptBridge.js does in a page. A call is queued, the
 * page navigates to ddjsscheme://__QUEUE_MESSAGE__/, the bridge asks for the queue
 * (javascript:WebViewJavascriptBridge._fetchQueue()) and the page hands it back through
 * ddjsscheme://return/_fetchQueue/...; the answer comes back as the script the bridge evaluates
 * (WebViewJavascriptBridge._handleMessageFromNative(...)).
 */
public final class Page {

    public final BridgeActivity activity;
    public final BridgeWebView web;
    /** The URL the container loaded first. */
    public final String firstUrl;
    /**
     * Starts at 1 and increases with each send.
     */
    private int nextId = 1;

    private Page(BridgeActivity activity) {
        this.activity = activity;
        this.web = activity.findViewById(com.midanor.dthybridlib.R.id.webView);
        // Read before the load callbacks are replayed, so it is the URL that the activity's setup
        // loaded.
        this.firstUrl = shadowOf(web).getLastLoadedUrl();
        // the page finished loading: from now on the bridge sends answers at once
        client().onPageStarted(web, firstUrl, null);
        client().onPageFinished(web, firstUrl);
    }

    /** The container started with this intent (e.g. the one ARouter started). */
    public static Page open(Intent intent) {
        // setup() takes the activity through create, start and resume, so the WebView has loaded
        // before the Page reads it.
        return new Page(Robolectric.buildActivity(BridgeActivity.class, intent).setup().get());
    }

    /** The container opened on url, as OpenUrlUtil opens a service. */
    public static Page open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BridgeActivity.class);
        intent.putExtra("url", url);
        return open(intent);
    }

    public WebViewClient client() {
        // The client that the activity installed on the WebView; calling it directly plays the
        // page's navigations.
        return shadowOf(web).getWebViewClient();
    }

    /** The page navigates to url (a link or another app's scheme); answers whether the container took it. */
    public boolean navigate(String url) {
        return client().shouldOverrideUrlLoading(web, url);
    }

    /** The page calls the app: dd.native.call with {handlerName: api, params}; answers the callback id. */
    public String call(String api, String params) {
        try {
            // params must be the text of a JSON object; anything else fails the test as an
            // AssertionError.
            return send("dd.native.call", new JSONObject().put("handlerName", api).put("params", new JSONObject(params)));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The page calls bridge handler name with data and waits for the answer; answers the callback id. */
    public String send(String handlerName, Object data) {
        // For example, the first call gives "cb_1_" followed by the current milliseconds.
        String callbackId = "cb_" + (nextId++) + "_" + System.currentTimeMillis();
        try {
            JSONArray queue = new JSONArray().put(new JSONObject()
                    .put("handlerName", handlerName).put("data", data).put("callbackId", callbackId));
            // The first navigation only signals that a message is queued. The assertion checks
            // that the bridge reacted by loading the fetch script before the queue is handed over.
            navigate("ddjsscheme://__QUEUE_MESSAGE__/");
            assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(web).getLastLoadedUrl());
            navigate("ddjsscheme://return/_fetchQueue/"
                    + URLEncoder.encode(queue.toString(), "UTF-8").replace("+", "%20"));
        } catch (JSONException | UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return callbackId;
    }

    /** The answer {code, msg, result} to the call callbackId, or null while none came. */
    public JSONObject answerOrNull(String callbackId) {
        String script = shadowOf(web).getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        if (script == null || !script.startsWith(prefix)) {
            return null;
        }
        try {
            // The argument is a JavaScript string literal, cut at the last ')' to drop the closing
            // parenthesis; JSONTokener.nextValue unquotes it into the message's JSON text.
            String json = (String) new JSONTokener(script.substring(prefix.length(), script.lastIndexOf(')'))).nextValue();
            JSONObject message = new JSONObject(json);
            // An answer to a different call counts as no answer yet.
            if (!callbackId.equals(message.optString("responseId"))) {
                return null;
            }
            return new JSONObject(message.getString("responseData"));
        } catch (JSONException e) {
            throw new AssertionError(script, e);
        }
    }

    /** Waits (idling the main looper) for the answer to the call callbackId. */
    public JSONObject answer(String callbackId) {
        // Polls until the matching answer is there, then reads it once more to return it.
        StandInRunner.waitFor(() -> answerOrNull(callbackId) != null);
        return answerOrNull(callbackId);
    }

    /** Calls api with params and waits for its answer. */
    public JSONObject ask(String api, String params) {
        return answer(call(api, params));
    }
}
