/*
 * Holds the status envelope that the replies share. success and resultCode are primitives, so a
 * missing key reads as false and 0. data stays untyped for the caller to cast.
 */
package com.midanor.dtdataengine.bean;

/**
 * Generic reply for calls whose payload is a single value or nothing.
 */
public class CommonInfo {

    private boolean success;
    private int resultCode;
    private String errorDetail;
    /**
     * Whatever JSON value the call returns, for example a Boolean or a String; callers cast it.
     */
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public Object getData() {
        return data;
    }
}
