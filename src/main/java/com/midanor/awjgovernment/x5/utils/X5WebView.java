/*
 * Full-screen web view that runs on the system WebView engine. Both constructors apply the same
 * settings: JavaScript, DOM storage, a wide viewport fitted to the screen, and media allowed to
 * play without a tap. getView returns the control itself, and getX5WebViewExtension always returns
 * null. Callers therefore get a plain WebView through the X5-shaped methods.
 */
package com.midanor.awjgovernment.x5.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 直播回看用的全屏网页控件。X5 内核不在本应用中，网页由系统 WebView 内核显示，
 * 因此没有 X5 扩展接口（getX5WebViewExtension 返回 null，调用方据此跳过 X5 视频设置）。
 */
public class X5WebView extends WebView {

    /**
     * X5 内核的扩展接口（视频播放参数等）
     */
    public interface X5WebViewExtension {
        Object invokeMiscMethod(String method, Bundle data);
    }

    public X5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode scales the page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Lets video start without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // 页面内的链接仍在本控件中打开
        setWebViewClient(new WebViewClient());
    }

    /**
     * @return 显示网页的控件本身
     */
    public View getView() {
        return this;
    }

    /**
     * @return X5 扩展接口；系统内核下没有，返回 null
     */
    public X5WebViewExtension getX5WebViewExtension() {
        return null;
    }
}
