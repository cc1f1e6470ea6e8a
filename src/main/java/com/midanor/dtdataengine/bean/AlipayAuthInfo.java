/*
 * Holds a success flag, an error text and one string payload; there are no setters, so all three
 * come from deserialization.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/user/nextAuthInfo. data is the signed auth-info string handed to the Alipay
 * AuthTask.
 */
public class AlipayAuthInfo {

    private boolean success;
    private String errorDetail;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getData() {
        return data;
    }
}
