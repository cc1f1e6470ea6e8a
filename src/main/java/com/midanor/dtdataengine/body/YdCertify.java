/*
 * Filled through setters with the token, name and ID number. name and idCard can be read back, so
 * the same values can be passed on to YdCertifyResult.
 */
package com.midanor.dtdataengine.body;

/**
 * Asks for a face-check token for this name and ID number.
 */
public class YdCertify {
    private String token;
    private String name;
    private String idCard;

    public YdCertify() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
