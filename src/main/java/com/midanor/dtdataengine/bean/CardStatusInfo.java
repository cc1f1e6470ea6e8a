/*
 * Stores the success flag and error text; with no setters, both come from the reply and default to
 * false and null.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/card/getUserCardDetailInfo. Only the status fields are read.
 */
public class CardStatusInfo {

    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
