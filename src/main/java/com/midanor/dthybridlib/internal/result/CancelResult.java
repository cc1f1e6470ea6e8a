/*
 * Immutable. The no-argument constructor supplies a fixed message, while a null passed in leaves
 * msg out of the JSON, giving {"code":"2"}.
 */
package com.midanor.dthybridlib.internal.result;

import com.google.gson.GsonBuilder;
import com.midanor.dthybridlib.internal.bean.CallbackResultBean;

/**
 * A call the user cancelled: code "2" with the reason as msg and no result.
 */
public final class CancelResult implements CallbackResult {

    private final String message;

    public CancelResult() {
        this("取消");
    }

    public CancelResult(String message) {
        this.message = message;
    }

    @Override
    public String toJson() {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .create()
                .toJson(new CallbackResultBean(CODE_CANCEL, message, null));
    }
}
