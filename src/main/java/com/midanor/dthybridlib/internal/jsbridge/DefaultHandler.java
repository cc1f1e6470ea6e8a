/*
 * Fallback that BridgeWebView uses when no handler matches a message's name. It ignores the data
 * and answers only when an answer channel exists.
 */
package com.midanor.dthybridlib.internal.jsbridge;

import com.midanor.dthybridlib.internal.result.FailResult;

/**
 * Handler for page messages that name no registered handler: the page gets a fail result, so its
 * callback does not wait forever.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handle(String data, CallBackFunction function) {
        // A page call without a callbackId arrives with a null function, and then nothing is sent
        // back.
        if (function != null) {
            function.onCallBack(new FailResult("未注册的处理方法").toJson());
        }
    }
}
