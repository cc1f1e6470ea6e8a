/*
 * Reads the first registration step: success, errorDetail, and resultCode, which reads as 0 when
 * absent and is checked for the captcha case.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/user/regCheckFirstHeNan. Result code 10000014 asks for an image captcha.
 */
public class FirstStepRegistrationInfo {

    private boolean success;
    private int resultCode;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
