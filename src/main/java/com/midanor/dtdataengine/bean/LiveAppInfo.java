package com.midanor.dtdataengine.bean;

/**
 * Reply of app_api/selectServiceWithExhibition. Only the status fields are read.
 */
public class LiveAppInfo {

    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
