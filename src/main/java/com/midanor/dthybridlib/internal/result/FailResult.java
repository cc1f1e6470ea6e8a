/*
 * Immutable fail result, serialised with a new Gson on each toJson. A null message is replaced by
 * the default, so msg is always present and the JSON always passes
 * DefaultCallbackProvider.isResultJson.
 */
package com.midanor.dthybridlib.internal.result;

import com.google.gson.GsonBuilder;
import com.midanor.dthybridlib.internal.bean.CallbackResultBean;

/**
 * A failed call: code "1" with the reason as msg and no result.
 */
public final class FailResult implements CallbackResult {

    static final String DEFAULT_MESSAGE = "失败";

    private final String message;

    public FailResult() {
        this(DEFAULT_MESSAGE);
    }

    public FailResult(String message) {
        this.message = message == null ? DEFAULT_MESSAGE : message;
    }

    @Override
    public String toJson() {
        // HTML escaping is off, so the message reaches the page unescaped.
        return new GsonBuilder()
                .disableHtmlEscaping()
                .create()
                .toJson(new CallbackResultBean(CODE_FAIL, message, null));
    }
}
