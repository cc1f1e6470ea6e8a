/*
 * Holds the outcome of a point call as a success flag, a numeric result code and an error text,
 * which are read only through getters.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of the point calls (sign-in, task points, read-and-share points, sign status).
 */
public class PointInfo {

    private boolean success;
    private int resultCode;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
