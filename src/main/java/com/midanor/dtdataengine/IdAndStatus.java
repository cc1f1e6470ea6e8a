/*
 * Builds an outgoing body of two strings set through setters; no getter reads them back.
 */
package com.midanor.dtdataengine;

/**
 * Request body of /app_api/userinfo/updateAppAuthStatus.
 */
public class IdAndStatus {

    private String id;
    /**
     * "0" grants the authorization, "1" withdraws it.
     */
    private String status;

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
