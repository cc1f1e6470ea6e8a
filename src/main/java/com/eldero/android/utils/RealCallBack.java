/*
 * Two callbacks: onSuccess carries a message and data, onFail only a message.
 */
package com.eldero.android.utils;

/**
 * Result of a real-name (face) authentication started through RealNameUtils.
 */
public interface RealCallBack {

    void onSuccess(String msg, String data);

    void onFail(String msg);
}
