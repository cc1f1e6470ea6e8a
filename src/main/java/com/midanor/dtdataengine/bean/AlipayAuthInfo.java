package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/user/nextAuthInfo. Only the status fields are read.
 */
public class AlipayAuthInfo {

    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
