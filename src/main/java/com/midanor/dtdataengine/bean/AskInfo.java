/*
 * Keeps only success and errorDetail from the reply; any data the body carries has no field here
 * and is not stored.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/user/getMyAskList. Only the status fields are read.
 */
public class AskInfo {

    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
