/*
 * Callers learn only whether the call worked and why not; the class has no field for transfers.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /busApi/getTransferHistory: the user's bus transfers. Only the envelope is read.
 */
public class WJTransferHistoryInfo {

    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
