/*
 * Reads only success and errorDetail; a missing success key reads as false, so the call counts as
 * failed.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of the e-mail verification code calls. Only the status fields are read.
 */
public class EmailVerificationCodeInfo {

    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
