package com.eldero.android.utils;

/**
 * Result of a face (liveness) authentication started through CloudWalk.
 */
public interface JsRealFaceListener {

    /**
     * @param msg     message for the user
     * @param success true only when the face check passed
     * @param data    on success the captured picture (Base64) or the verification code, else ""
     */
    void realFaceResult(String msg, boolean success, String data);
}
