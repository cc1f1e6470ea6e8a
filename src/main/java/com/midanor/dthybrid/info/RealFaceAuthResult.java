/*
 * Plain mutable bean with the default constructor: all three fields start null and are set one by
 * one, and nothing here checks that result, code and authResult agree.
 */
package com.midanor.dthybrid.info;

/**
 * Result of a face authentication as the page receives it (serialised by Gson): the verification
 * result, its code and a text for the user.
 */
public class RealFaceAuthResult {

    private String result;
    private String code;
    private String authResult;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAuthResult() {
        return authResult;
    }

    public void setAuthResult(String authResult) {
        this.authResult = authResult;
    }
}
