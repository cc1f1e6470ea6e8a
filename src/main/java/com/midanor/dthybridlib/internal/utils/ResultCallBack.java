/*
 * Wraps the result classes so a bridge handler gets a ready JSON string for success, failure or
 * cancel in one call; each call builds a fresh result object.
 */
package com.midanor.dthybridlib.internal.utils;

import com.midanor.dthybridlib.internal.result.CancelResult;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;

/**
 * Builds the JSON text of a result for a bridge callback.
 */
public class ResultCallBack {

    /**
     * Success carrying result (a JSONObject is written as its own keys).
     */
    public String onSuccessResult(Object result) {
        // A null result uses the no-argument SuccessResult.
        return result == null ? new SuccessResult().toJson() : new SuccessResult(result).toJson();
    }

    public String onFailResult(String message) {
        return new FailResult(message).toJson();
    }

    public String onCancelResult(String message) {
        return new CancelResult(message).toJson();
    }
}
