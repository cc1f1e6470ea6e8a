package com.midanor.dthybridlib.internal.jsbridge;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Constants of the bridge's URL protocol and the injection of its script.
 */
public final class BridgeUtil {

    /** Scheme of every URL the bridge script navigates to. */
    public static final String SCHEME = "ddjsscheme://";
    /** Prefix of the URL that carries the answer of a script function: return/{function}/{data}. */
    public static final String RETURN_DATA = SCHEME + "return/";
    /** Script that hands the page's message queue back through {@link #RETURN_DATA}. */
    public static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";
    /** Script function that receives a message from native code. */
    public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "WebViewJavascriptBridge._handleMessageFromNative";
    /**
     * String.format fills %s with the counter and time that BridgeWebView joins, for example
     * JAVA_CB_3_<millis>.
     */
    static final String CALLBACK_ID_FORMAT = "JAVA_CB_%s";

    private BridgeUtil() {
    }

    /**
     * Runs the script of an asset file (e.g. WebViewJavascriptBridge.js) in the page.
     */
    public static void webViewLoadLocalJs(WebView view, String path) {
        String js = assetFile2Str(view.getContext(), path);
        if (js == null) {
            return;
        }
        // evaluateJavascript exists from KITKAT (API 19) on; older versions run the script as a
        // javascript: URL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(js, null);
        } else {
            view.loadUrl("javascript:" + js);
        }
    }

    /**
     * The name of the script function a javascript: URL calls, e.g. "_fetchQueue" for
     * {@link #JS_FETCH_QUEUE_FROM_JAVA}.
     */
    static String parseFunctionName(String jsUrl) {
        // For "javascript:WebViewJavascriptBridge._fetchQueue();", removing the prefix leaves
        // "_fetchQueue();", and cutting at '(' leaves "_fetchQueue". A name without '(' is kept
        // whole.
        String name = jsUrl.replace("javascript:WebViewJavascriptBridge.", "");
        int paren = name.indexOf('(');
        return paren >= 0 ? name.substring(0, paren) : name;
    }

    /**
     * The function name of a return URL: "ddjsscheme://return/_fetchQueue/[...]" gives "_fetchQueue".
     */
    static String getFunctionFromReturnUrl(String url) {
        String temp = url.replace(RETURN_DATA, "");
        // Only the first slash ends the name, so any slashes inside the data stay in the data. A
        // URL with no slash after the name yields the whole rest as the name.
        int slash = temp.indexOf('/');
        return slash >= 0 ? temp.substring(0, slash) : temp;
    }

    /**
     * The data of a return URL: "ddjsscheme://return/_fetchQueue/[...]" gives "[...]".
     */
    static String getDataFromReturnUrl(String url) {
        String temp = url.replace(RETURN_DATA, "");
        int slash = temp.indexOf('/');
        // With no slash the data is null; with a trailing slash it is an empty string.
        return slash >= 0 ? temp.substring(slash + 1) : null;
    }

    private static String assetFile2Str(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the stream in 4096-byte chunks until read returns -1, then decodes all the
            // bytes as UTF-8 at once, so a multi-byte character split across two chunks stays
            // intact.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
