/*
 * Immutable failure value: the one-argument constructor delegates with expired false, so only
 * callers that pass true mark a token expiry, and toString prints both fields for logging.
 */
package com.midanor.dtdataengine.info;

/**
 * Failure passed to IRequestCallback.onFetchFail. expired is true only when the server reported
 * that the login token is no longer valid.
 */
public class ErrorMessage {
    private String errorDetail;
    private boolean expired;

    public ErrorMessage(String errorDetail) {
        this(errorDetail, false);
    }

    public ErrorMessage(String errorDetail, boolean expired) {
        this.errorDetail = errorDetail;
        this.expired = expired;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public boolean isExpired() {
        return expired;
    }

    @Override
    public String toString() {
        // Example: new ErrorMessage("timeout") prints ErrorMessage{errorDetail='timeout',
        // expired=false}.
        return "ErrorMessage{" +
                "errorDetail='" + errorDetail + '\'' +
                ", expired=" + expired +
                '}';
    }
}
