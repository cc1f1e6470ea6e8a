/*
 * Reads only success and errorDetail from the application detail reply; any detail fields in the
 * body are dropped.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/user/getApasInfoDetail: the detail of one of the user's applications.
 * Only the envelope is read.
 */
public class OfficeInfo {

    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
