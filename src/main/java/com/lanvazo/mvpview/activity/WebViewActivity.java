/*
 * Opens a page in a WebView inside the AppBaseActivity frame. onCreate injects, then sets the
 * framed layout, which asks getTopTitle for the title, then sets up and loads the WebView. Back
 * steps through page history before closing, and onDestroy destroys the WebView.
 */
package com.lanvazo.mvpview.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvazo.R;
import com.lanvazo.constants.Constant;

/**
 * 钱包内的网页：打开 extras 的 Constant.PATH（标题取 Constant.TITLE）；不带 url 时打开服务端的使用说明页
 * （Constant.BASEURL + USAGE_PATH）
 */
public class WebViewActivity extends AppBaseActivity {

    /** 使用说明页相对钱包服务地址的路径 */
    public static final String USAGE_PATH = "app/usage";

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.lanvazo_activity_web);
        // Looked up only after setContentView, because the page layout exists inside the frame
        // only from that point on.
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(Constant.PATH);
        if (TextUtils.isEmpty(url)) {
            // Example: with no PATH extra, the url is BASEURL followed directly by app/usage, with
            // no separator added between them.
            url = Constant.BASEURL + USAGE_PATH;
        }
        webView.loadUrl(url);
    }

    @Override
    protected CharSequence getTopTitle() {
        String title = getIntent().getStringExtra(Constant.TITLE);
        return TextUtils.isEmpty(title) ? getString(R.string.lanvazo_usage_title) : title;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
