/*
 * Reads the services of several categories at once but keeps only success, errorDetail and an
 * untyped data, so the caller must walk or re-parse data itself.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/selectServiceByExhibitionCategoryIdList: the services of several exhibition
 * categories at once. Only the envelope is read; data is kept as whatever JSON value the server
 * sent.
 */
public class NestedServiceInfo {

    private boolean success;
    private String errorDetail;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public Object getData() {
        return data;
    }
}
