/*
 * Drives a BridgeWebView in three ways: it keeps its own stack of visited URLs for back
 * navigation, routes every navigation to either the JS bridge or an OnLoadPage listener, and
 * replaces selected script and stylesheet requests with responses it builds itself. onPageStarted
 * and onPageFinished share the mIsLoading flag. A second start before a finish is treated as a
 * redirect, so it replaces the stack top instead of adding to it. After each finish, bridge
 * messages queued before the page loaded are sent to the page once.
 */
package com.midanor.dthybridlib.internal.jsbridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dthybridlib.internal.bean.HybridConfig;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Stack;

public class BridgeWebViewClient extends WebViewClient {

    private static final long DEFAULT_REDIRECT_INTERVAL = 3000;
    /**
     * Stack top removed by a redirect, held until the next recordUrl call pushes it back or
     * discards it.
     */
    private String mUrlBeforeRedirect;
    private TextView tvTitle;
    private boolean isLoadFinish = false;
    private BridgeWebView webView;
    private long mLastRedirectTime = 0;
    /**
     * Visited URLs, newest on top; the top is the page currently shown, so going back needs at
     * least two entries.
     */
    private final Stack<String> mUrlStack = new Stack<>();
    /**
     * True between onPageStarted and onPageFinished; a start seen while this is true is handled as
     * a redirect.
     */
    private boolean mIsLoading = false;
    private BaseActivity mBaseActivity;
    private OnLoadPage mOnLoadPage;

    public BridgeWebViewClient(Activity activity, BridgeWebView webView, TextView tvTitle, OnLoadPage onLoadPage) {
        // The cast throws ClassCastException unless the activity extends BaseActivity.
        mBaseActivity = (BaseActivity) activity;
        this.webView = webView;
        this.tvTitle = tvTitle;
        mOnLoadPage = onLoadPage;
    }

    public BridgeWebViewClient(Activity activity, BridgeWebView webView, OnLoadPage onLoadPage) {
        mBaseActivity = (BaseActivity) activity;
        this.webView = webView;
        tvTitle = null;
        mOnLoadPage = onLoadPage;
    }

    public boolean isLoadFinish() {
        return isLoadFinish;
    }


    /**
     * A non-empty url that differs from the top entry is pushed; otherwise the saved pre-redirect
     * URL, if any, is pushed back. Clearing it afterwards means the saved URL is pushed at most
     * once.
     */
    private void recordUrl(String url) {
        if (!TextUtils.isEmpty(url) && !url.equals(getUrl())) {
            mUrlStack.push(url);
        } else if (!TextUtils.isEmpty(mUrlBeforeRedirect)) {
            mUrlStack.push(mUrlBeforeRedirect);
        }
        mUrlBeforeRedirect = null;
    }

    @Nullable
    public String getUrl() {
        return mUrlStack.size() > 0 ? mUrlStack.peek() : null;
    }

    /**
     * Get and remove last forwardUrl.
     */
    String popUrl() {
        return mUrlStack.size() > 0 ? mUrlStack.pop() : null;
    }

    public boolean pageCanGoBack() {
        return mUrlStack.size() >= 2;
    }

    public final boolean pageGoBack(@NonNull WebView webView) {
        if (pageCanGoBack()) {
            // Example with [A, B, C] and no load in progress: C and B are removed, leaving [A],
            // and loading B pushes it again through onPageStarted, giving [A, B].
            String url = popBackUrl();
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
                return true;
            }
        }
        return false;
    }

    @Nullable
    public final String popBackUrl() {
        // Drops the current page and returns the one below it, so the caller's load can record it
        // again as the new top.
        if (mUrlStack.size() >= 2) {
            mUrlStack.pop();
            return mUrlStack.pop();
        }
        return null;
    }

    private void resolveRedirect(WebView webView) {
        long now = System.currentTimeMillis();
        // Reloads only when more than 3000 ms have passed since the last reload made here, so
        // calls within that window do nothing; the first call reloads because mLastRedirectTime
        // starts at 0.
        if (now - mLastRedirectTime > DEFAULT_REDIRECT_INTERVAL) {
            mLastRedirectTime = now;
            webView.reload();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The default implementation forwards the request's URL to the String overload below, so
        // both entry points share its routing.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("ddjsscheme://return/")) { // 如果是返回数据
            String data = url;
            try {
                data = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // Hands the data to the BridgeWebView given to the constructor, not to the view
            // argument.
            webView.handlerReturnData(data);
            Log.d("Hybrid", "## 拦截到：" + data);
            return true;
        } else if (url.startsWith("ddjsscheme://")) { // 如果是调用js函数
            // The bridge script is injected only for this handshake URL, but every ddjsscheme
            // call, the handshake included, then flushes the message queue.
            if (url.equals("ddjsscheme://__bridge_loaded__")) { // 判断BridgeJs是否加载
                BridgeUtil.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");
            }
            webView.flushMessageQueue();
            Log.d("Hybrid", "## 拦截到：" + url);
            return true;
        } else if (url.startsWith("https://") || url.startsWith("http://")) {//页面跳转
            if (mOnLoadPage != null) {
                mOnLoadPage.loadPageUrl(url);
            }
            return true;
        } else {
            if (mOnLoadPage != null) {
                mOnLoadPage.loadScheme(url);
            }
            return true;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        isLoadFinish = false;
        // A start that arrives before the previous finish means the previous URL redirected; its
        // entry is popped so the target replaces it rather than stacking on top.
        if (mIsLoading && mUrlStack.size() > 0) {//重定向
            mUrlBeforeRedirect = mUrlStack.pop();
        }
        recordUrl(url);
        // Set after recordUrl so that this start is not itself treated as a redirect.
        mIsLoading = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mIsLoading) {
            mIsLoading = false;
        }
        super.onPageFinished(view, url);
        if (tvTitle != null) {
            tvTitle.setText(view.getTitle());
        }
        // Messages sent before the page loaded are kept as startup messages; they are dispatched
        // here in order, then cleared so a later finish does not resend them.
        if (webView.getStartupMessage() != null) {
            for (Message m : webView.getStartupMessage()) {
                webView.dispatchMessage(m);
            }
            webView.setStartupMessage(null);
        }
        // Drops any URL loads still pending on handler once a page has finished.
        handler.removeCallbacksAndMessages(null);
        isLoadFinish = true;
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread
     * constructing this client; each message loads msg.obj, which must be a String URL.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            webView.loadUrl((String) msg.obj);
        }
    };

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时中止加载
        handler.cancel();
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // For this one address, a history update that is not a reload stops the current load and
        // loads the same URL again, and super is skipped; other URLs get the default handling.
        if (url.equals("https://hzdtgp.yyhj.zjzwfw.gov.cn/")) {
            if (!isReload) {
                view.stopLoading();
                view.loadUrl(url);
            }
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        String jsSrc;
        // Matching loader scripts are not fetched. The response is a one-line script whose
        // document.write inserts a script tag for the replacement, so the page loads that at the
        // same position. The leading semicolon ends any unterminated statement before it.
        if (url.equals("http://app.zjzwfw.gov.cn/client/jssdk/js/index.js") || url.equals("file://app.zjzwfw.gov.cn/client/jssdk/js/index.js") ||
                url.equals("http://app.zjzwfw.gov.cn/client/jssdkJS/writejs/index.js") ||
                url.equals("http://app.zjzwfw.gov.cn/client/jssdknew/writejs/index.js") ||
                url.equals("http://app.zjzwfw.gov.cn/client/jssdkcheck/writejs/index.js")) {
            jsSrc = "https://engine.example/ddhybirdengine/hybridapi.js";
            jsSrc = ";document.write('<script type=\"text/javascript\" src=\"" + jsSrc + "\"></script>');";
            ByteArrayInputStream jsStream = new ByteArrayInputStream(jsSrc.getBytes());
            return new WebResourceResponse("text/javascript", "UTF-8", jsStream);
        } else if (url.equals("https://app.zjzwfw.gov.cn/client/jssdk/js/index.js") || url.equals("https://app.zjzwfw.gov.cn/client/jssdkJS/writejs/index.js") ||
                url.equals("https://app.zjzwfw.gov.cn/client/jssdknew/writejs/index.js") ||
                url.equals("https://app.zjzwfw.gov.cn/client/jssdkcheck/writejs/index.js")) {
            jsSrc = "https://engine.example/ddhybirdengine/hybridapi.js";
            jsSrc = ";document.write('<script type=\"text/javascript\" src=\"" + jsSrc + "\"></script>');";
            ByteArrayInputStream jsStream = new ByteArrayInputStream(jsSrc.getBytes());
            return new WebResourceResponse("text/javascript", "UTF-8", jsStream);
        } else if (url.equals("http://app.zjzwfw.gov.cn/client/jssdk/require.js") || url.equals("file://app.zjzwfw.gov.cn/client/jssdk/require.js")) {
            jsSrc = "https://engine.example/ddhybirdengine/require.js";
            jsSrc = ";document.write('<script type=\"text/javascript\" src=\"" + jsSrc + "\"></script>');";
            ByteArrayInputStream jsStream = new ByteArrayInputStream(jsSrc.getBytes());
            return new WebResourceResponse("text/javascript", "UTF-8", jsStream);
        } else if (url.equals("https://app.zjzwfw.gov.cn/client/jssdk/require.js")) {
            jsSrc = "https://engine.example/ddhybirdengine/require.js";
            jsSrc = ";document.write('<script type=\"text/javascript\" src=\"" + jsSrc + "\"></script>');";
            ByteArrayInputStream jsStream = new ByteArrayInputStream(jsSrc.getBytes());
            return new WebResourceResponse("text/javascript", "UTF-8", jsStream);
        } else if (url.equals("http://203.0.113.20:9080/payz/pages/dict/dictionary.css")) {
            InputStream jsStream = null;
            WebResourceResponse webResource = null;
            try {
                // Served from the app's assets; if opening fails, webResource stays null, and a
                // null return lets the WebView fetch the original URL.
                jsStream = webView.getContext().getAssets().open("dictionary.css");
                webResource = new WebResourceResponse("text/css", "UTF-8", jsStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return webResource;
        } else if (url.equals("https://assets.example/HybridEngine/v1.0.0/hybridapi.js") || url.equals("http://assets.example/HybridEngine/v1.0.0/hybridapi.js") || url.equals("file://assets.example/HybridEngine/v1.0.0/hybridapi.js")) {
            // Replaced only when jssdkUrl is set; otherwise control falls through to super and the
            // original script loads.
            jsSrc = HybridConfig.getInstance().jssdkUrl;
            if (!TextUtils.isEmpty(jsSrc)) {
                jsSrc = ";document.write('<script type=\"text/javascript\" src=\"" + jsSrc + "\"></script>');";
                ByteArrayInputStream jsStream = new ByteArrayInputStream(jsSrc.getBytes());
                return new WebResourceResponse("text/javascript", "UTF-8", jsStream);
            }
        } else if (url.equals("https://service.media.gov.cn/jmopen/jssdk/index.js")) {
            jsSrc = "https://scripts.example/TJZWJS/index.js";
            jsSrc = ";document.write('<script type=\"text/javascript\" src=\"" + jsSrc + "\"></script>');";
            ByteArrayInputStream jsStream = new ByteArrayInputStream(jsSrc.getBytes());
            return new WebResourceResponse("text/javascript", "UTF-8", jsStream);
        } else if (url.equals("http://service.media.gov.cn/jmopen/jssdk/index.js")) {
            jsSrc = "https://scripts.example/TJZWJS/index.js";
            jsSrc = ";document.write('<script type=\"text/javascript\" src=\"" + jsSrc + "\"></script>');";
            ByteArrayInputStream jsStream = new ByteArrayInputStream(jsSrc.getBytes());
            return new WebResourceResponse("text/javascript", "UTF-8", jsStream);
        }
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Receives the navigations that shouldOverrideUrlLoading takes from the WebView: http and
     * https pages through loadPageUrl, and every other non-bridge scheme through loadScheme.
     */
    public interface OnLoadPage {
        void loadPageUrl(String pageUrl);

        void loadScheme(String scheme);
    }
}
