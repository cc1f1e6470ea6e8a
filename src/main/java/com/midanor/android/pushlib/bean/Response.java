/*
 * Generic reply body of the push server; Gson fills the private fields by reflection from the JSON
 * keys code, message and data.
 */
package com.midanor.android.pushlib.bean;

/**
 * Body of the push server's replies to the device bind/update calls: a status code, a message and
 * the payload (Void for those calls). The receiver only looks at the HTTP status, so the body is
 * kept as parsed.
 */
public class Response<T> {

    private int code;
    private String message;
    private T data;
}
