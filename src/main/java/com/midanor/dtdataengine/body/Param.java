/*
 * Filled through setters after the face check. sign and params carry the check's outcome as opaque
 * strings, and username and idnum name the person checked. Only username and idnum can be read
 * back, so callers can confirm whom the result is for.
 */
package com.midanor.dtdataengine.body;

/**
 * Result of the third-party face check, sent back for the real-name record.
 */
public class Param {
    private String token;
    private String sign;
    private String params;
    private String username;
    private String idnum;

    public Param() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }
}
