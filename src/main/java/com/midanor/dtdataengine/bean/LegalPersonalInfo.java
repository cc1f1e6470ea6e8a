/*
 * Reads the legal person reply: success, errorDetail, and an untyped data whose presence or
 * absence is all the caller uses.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/user/getUserLegal.
 */
public class LegalPersonalInfo {

    private boolean success;
    private String errorDetail;
    /**
     * Only checked for null, so it is kept as whatever JSON value the server sends.
     */
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public Object getData() {
        return data;
    }
}
