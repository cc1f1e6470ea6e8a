// Stand-in for agentweb 4.x (com.just.agentweb.AgentWeb), not served by Maven Central for the support library.
// Small working replacement: puts a WebView (with a thin progress bar on top) into the given parent, loads the
// url, handles the back key and forwards the activity's pause/resume/destroy to the WebView.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class AgentWeb {

    private final WebView mWebView;
    private final AgentWebSettings mSettings;
    private final WebLifeCycle mLifeCycle;

    private AgentWeb(WebView webView) {
        mWebView = webView;
        mSettings = new AgentWebSettings(webView);
        mLifeCycle = new WebLifeCycle(webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public AgentWebSettings getAgentWebSettings() {
        return mSettings;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mLifeCycle;
    }

    /** Goes back in the page history on the back key; true when the key was used. */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** The builder chain of AgentWeb.with(activity). */
    public static final class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mIndicator;
        private android.webkit.WebChromeClient mChromeClient;
        private android.webkit.WebViewClient mViewClient;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            mParent = parent;
            mLayoutParams = lp;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            mIndicator = true;
            return this;
        }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            mChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient client) {
            mViewClient = client;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            WebView webView = new WebView(mActivity);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);

            FrameLayout frame = new FrameLayout(mActivity);
            frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar indicator = null;
            if (mIndicator) {
                indicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
                indicator.setMax(100);
                ClipDrawable bar = new ClipDrawable(new ColorDrawable(Color.parseColor("#1aad19")),
                        Gravity.START, ClipDrawable.HORIZONTAL);
                LayerDrawable layers = new LayerDrawable(new Drawable[]{new ColorDrawable(Color.TRANSPARENT), bar});
                layers.setId(0, android.R.id.background);
                layers.setId(1, android.R.id.progress);
                indicator.setProgressDrawable(layers);
                int height = (int) (2 * mActivity.getResources().getDisplayMetrics().density + 0.5f);
                frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        height, Gravity.TOP));
                indicator.setVisibility(View.GONE);
            }
            webView.setWebViewClient(mViewClient != null ? mViewClient : new android.webkit.WebViewClient());
            webView.setWebChromeClient(new IndicatorChromeClient(
                    mChromeClient != null ? mChromeClient : new android.webkit.WebChromeClient(), indicator));
            if (mParent != null) {
                if (mLayoutParams != null) {
                    mParent.addView(frame, mLayoutParams);
                } else {
                    mParent.addView(frame);
                }
            }
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    /** What createAgentWeb() hands back: ready() then go(url). */
    public static final class PreAgentWeb {
        private final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) {
                mAgentWeb.mWebView.loadUrl(url);
            }
            return mAgentWeb;
        }
    }

    public static final class AgentWebSettings {
        private final WebView mWebView;

        AgentWebSettings(WebView webView) {
            mWebView = webView;
        }

        public WebSettings getWebSettings() {
            return mWebView.getSettings();
        }
    }

    public static final class WebLifeCycle {
        private final WebView mWebView;

        WebLifeCycle(WebView webView) {
            mWebView = webView;
        }

        /**
         * Pauses only this WebView; AgentWeb's lifecycle also calls pauseTimers() here, and
         * resumeTimers() in onResume, which stop and restart JavaScript timers for every WebView
         * in the process.
         */
        public void onPause() {
            mWebView.onPause();
        }

        public void onResume() {
            mWebView.onResume();
        }

        public void onDestroy() {
            mWebView.stopLoading();
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
        }
    }

    /** Moves the progress bar, then hands every call on to the user's chrome client. */
    private static final class IndicatorChromeClient extends android.webkit.WebChromeClient {
        /**
         * Only the callbacks overridden below reach this delegate; others such as onCreateWindow
         * or onJsBeforeUnload get WebChromeClient's defaults, whereas AgentWeb forwards every
         * chrome callback to the user's client.
         */
        private final android.webkit.WebChromeClient mDelegate;
        private final ProgressBar mIndicator;

        IndicatorChromeClient(android.webkit.WebChromeClient delegate, ProgressBar indicator) {
            mDelegate = delegate;
            mIndicator = indicator;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mIndicator != null) {
                mIndicator.setProgress(newProgress);
                mIndicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            mDelegate.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            mDelegate.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            mDelegate.onReceivedIcon(view, icon);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            mDelegate.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            mDelegate.onHideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return mDelegate.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return mDelegate.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            return mDelegate.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            mDelegate.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            mDelegate.onPermissionRequest(request);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return mDelegate.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return mDelegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }
}
