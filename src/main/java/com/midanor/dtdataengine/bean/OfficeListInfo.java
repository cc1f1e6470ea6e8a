/*
 * Reads only success and errorDetail; the list of applications in the body is not kept.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/user/getApasList: the user's applications. Only the envelope is read.
 */
public class OfficeListInfo {

    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
