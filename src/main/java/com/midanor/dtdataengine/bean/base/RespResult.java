/*
 * Generic envelope in which T is the payload type, so one class serves every reply with this
 * shape.
 */
package com.midanor.dtdataengine.bean.base;

/**
 * Common response wrapper: the result fields of every response plus a typed payload in data.
 */
public class RespResult<T> {
    /**
     * resultCode is an int, so a reply without it reads as 0.
     */
    private int resultCode;
    private boolean success;
    private String errorDetail;
    private T data;

    public int getResultCode() {
        return resultCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public T getData() {
        return data;
    }
}
