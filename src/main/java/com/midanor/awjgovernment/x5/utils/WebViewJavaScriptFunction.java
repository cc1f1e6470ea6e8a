/*
 * Callback that takes a tag string, implemented by the JavaScript bridge objects.
 */
package com.midanor.awjgovernment.x5.utils;

public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String tag);

}
