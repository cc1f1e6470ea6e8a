/*
 * Write-only holder of the replacement error body: the four setters fill the fields in any order,
 * nothing here reads them back, and unset fields keep 0, false or null.
 */
package com.midanor.dtdataengine.info;

/**
 * Body that HttpStatusInterceptor writes in place of a non-2xx response. Its field names match
 * the common response fields (resultCode, success, errorDetail, data), so every response bean can
 * parse it.
 */
public class HttpStatus {
    private int resultCode;
    private boolean success;
    private String errorDetail;
    private Object data;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
