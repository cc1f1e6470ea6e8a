/*
 * Filled through setters with the user's token, real name and ID number. Any field left unset
 * stays null.
 */
package com.midanor.dtdataengine.body;

/**
 * Real-name check by name and ID number.
 */
public class AuthIdentity {
    private String token;
    private String realName;
    private String idCode;

    public AuthIdentity() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }
}
