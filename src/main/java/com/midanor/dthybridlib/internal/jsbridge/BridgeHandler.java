/*
 * Contract that each named bridge call implements; BridgeWebView picks the handler from its
 * registered handlers by name.
 */
package com.midanor.dthybridlib.internal.jsbridge;

/**
 * Native handler of a named call from the page. function is null when the page did not ask for
 * an answer.
 */
public interface BridgeHandler {

    void handle(String data, CallBackFunction function);
}
