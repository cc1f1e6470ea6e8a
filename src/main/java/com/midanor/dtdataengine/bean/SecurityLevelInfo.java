/*
 * Envelope of the security-level reply. data is typed Object, so a caller must check its runtime
 * type before casting, and it is null when the reply lacks it.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/user/getUserSecurityLevel: the security level of the account. Only the
 * envelope is read; data is kept as whatever JSON value the server sent.
 */
public class SecurityLevelInfo {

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
