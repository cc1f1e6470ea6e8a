/*
 * Maps two keys only: a false success, which is also the value when the key is missing, comes with
 * the error text.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/card/listCardComByGroupCards. Only the status fields are read.
 */
public class CardGroupListInfo {

    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
