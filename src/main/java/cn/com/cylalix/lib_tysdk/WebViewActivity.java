/*
 * Shows a web page whose URL comes from the "url" entry of the intent's "bundle" extra, in a
 * WebView that runs JavaScript and DOM storage, blocks file access and skips the cache. initViews
 * reads the URL, wires the back button to onBackPressed, configures the view and starts loading,
 * and the title bar shows each finished page's title.
 */
package cn.com.cylalix.lib_tysdk;

import nfc.activity.NfcBaseActivity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 连接页页面
 */
public class WebViewActivity extends NfcBaseActivity {
    /**
     * Stays null when the intent carries no "bundle" extra.
     */
    public String url;
    public WebView webView;
    public TextView titleView;

    /**
     * 返回按钮点击事件
     */
    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews() {
        Bundle intentBundle = getIntent().getBundleExtra("bundle");
        if (intentBundle != null) {
            url = intentBundle.getString("url");
        }
        findViewById(R.id.ty_title_left_rl).setOnClickListener(this::onBackClicked);
        titleView = (TextView) findViewById(R.id.ty_title_tv);
        webView = (WebView) findViewById(R.id.ty_wv);
        WebSettings settings = webView.getSettings();
        // Mixed-content compatibility mode is set only from API 21, where the setting exists.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Every load ignores the cache and goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebChromeClient(new WebChromeClient());
        // Links open inside this view, and each finished page updates the title bar.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                titleView.setText(view.getTitle());
            }
        });
        webView.loadUrl(url);
    }
}
