/*
 * FailResult and CancelResult implement this contract; the code constants become the code field of
 * each result's JSON.
 */
package com.midanor.dthybridlib.internal.result;

/**
 * A result handed to the page: {@link #toJson()} gives the text of a
 * {@link com.midanor.dthybridlib.internal.bean.CallbackResultBean}.
 */
public interface CallbackResult {

    String CODE_SUCCESS = "0";
    String CODE_FAIL = "1";
    String CODE_CANCEL = "2";

    String toJson();
}
