/*
 * Filled through setters. It carries no token; the account is named only by openId, the same value
 * sent in ThirdRegister.
 */
package com.midanor.dtdataengine.body;

/**
 * Password for an account registered through a third-party login.
 */
public class SetThirdRegisterPwd {
    private String openId;
    private String password;

    public SetThirdRegisterPwd() {
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
