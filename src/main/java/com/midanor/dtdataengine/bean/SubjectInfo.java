/*
 * Keeps the success flag and error text of the topic reply; the topics themselves map to no field.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/selectSpecial: the special topics of a city. Only the envelope is read.
 */
public class SubjectInfo {

    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
