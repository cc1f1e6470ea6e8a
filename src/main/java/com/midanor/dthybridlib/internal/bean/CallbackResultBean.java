/*
 * Plain value object that the result classes serialise with Gson, so its field names become the
 * JSON keys code, msg and result. Gson leaves null fields out by default, so a fail or cancel
 * answer has no result key.
 */
package com.midanor.dthybridlib.internal.bean;

/**
 * What the page's callback receives as JSON: code "0" is success, "1" failure and "2" a
 * cancellation; msg explains a failure or cancellation; result carries the data of a success.
 */
public class CallbackResultBean {

    private String code;
    private String msg;
    private Object result;

    public CallbackResultBean(String code, String msg, Object result) {
        this.code = code;
        this.msg = msg;
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getResult() {
        return result;
    }
}
