/*
 * Keeps only success and errorDetail; no code or sending detail from the reply is mapped.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/user/sendForgetMobile, which sends the SMS code for a forgotten password.
 * Only the envelope is read.
 */
public class VerificationCodeInfo {

    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
