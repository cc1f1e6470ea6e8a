/*
 * Single-method callback used both for answers to calls and for the script's return of its queued
 * messages.
 */
package com.midanor.dthybridlib.internal.jsbridge;

/**
 * Answer channel of one bridge call: the string handed to onCallBack goes back to the side that
 * made the call (the page's callback for a JS call, the native callback for callHandler).
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
