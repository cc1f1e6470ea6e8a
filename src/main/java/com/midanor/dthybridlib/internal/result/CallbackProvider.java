/*
 * Contract a native feature uses to answer a call from the page. DefaultCallbackProvider
 * implements it by sending each emitted result through the call's bridge callback.
 */
package com.midanor.dthybridlib.internal.result;

/**
 * Answers one call from the page. The emit methods accept either plain values (wrapped as a
 * success or fail result) or a result that is already JSON text (toJson() of a result), which is
 * passed on as it is.
 */
public interface CallbackProvider {

    void emitSuccessResult();

    void emitSuccessResult(Object result);

    void emitFailResult();

    void emitFailResult(String message);

    void emitFailResult(FailResult result);
}
