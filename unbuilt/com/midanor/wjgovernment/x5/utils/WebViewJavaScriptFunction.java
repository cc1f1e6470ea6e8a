/*
 * Single-method callback that receives a tag string when invoked.
 */
package com.midanor.wjgovernment.x5.utils;

/**
 * 用于处理webview与js的js的回调接口
 */

public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String tag);
}
