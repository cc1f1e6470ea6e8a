/*
 * Turns native results into the JSON text the page's callback expects and sends it through one
 * CallBackFunction, which must not be null. Text that isResultJson accepts as result JSON passes
 * unchanged; anything else is wrapped in SuccessResult or FailResult.
 */
package com.midanor.dthybridlib.internal.result;

import android.support.annotation.NonNull;

import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CallbackProvider that answers through the bridge callback of the call.
 */
public final class DefaultCallbackProvider implements CallbackProvider {

    private final CallBackFunction mFunction;

    private DefaultCallbackProvider(CallBackFunction function) {
        mFunction = function;
    }

    public static DefaultCallbackProvider newInstance(@NonNull CallBackFunction function) {
        return new DefaultCallbackProvider(function);
    }

    @Override
    public void emitSuccessResult() {
        mFunction.onCallBack(new SuccessResult().toJson());
    }

    @Override
    public void emitSuccessResult(Object result) {
        // The checks run in order: null gives a plain success, a CallbackResult gives its own
        // JSON, and result JSON text is sent as it is. Anything else becomes the result of a
        // SuccessResult, for example "hello", or {"a":1} text that has no code.
        if (result == null) {
            emitSuccessResult();
        } else if (result instanceof CallbackResult) {
            mFunction.onCallBack(((CallbackResult) result).toJson());
        } else if (result instanceof String && isResultJson((String) result)) {
            mFunction.onCallBack((String) result);
        } else {
            mFunction.onCallBack(new SuccessResult(result).toJson());
        }
    }

    @Override
    public void emitFailResult() {
        mFunction.onCallBack(new FailResult().toJson());
    }

    @Override
    public void emitFailResult(String message) {
        // A null message fails this check, and FailResult then uses its default message.
        if (isResultJson(message)) {
            mFunction.onCallBack(message);
        } else {
            mFunction.onCallBack(new FailResult(message).toJson());
        }
    }

    @Override
    public void emitFailResult(FailResult result) {
        mFunction.onCallBack(result == null ? new FailResult().toJson() : result.toJson());
    }

    /**
     * Whether text is already the JSON of a result ({"code":..,"msg":..}).
     */
    static boolean isResultJson(String text) {
        // The cheap prefix check, which allows leading spaces, avoids a parse for plain text.
        // {"code":"1","msg":"x"} passes, while {"code":"1"} alone does not.
        if (text == null || !text.trim().startsWith("{")) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(text);
            return json.has("code") && (json.has("msg") || json.has("result"));
        } catch (JSONException e) {
            return false;
        }
    }
}
