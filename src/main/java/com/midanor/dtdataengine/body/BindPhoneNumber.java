/*
 * Filled through setters. oldMobile is the current number and newMobile the target, and captcha
 * goes with the new number.
 */
package com.midanor.dtdataengine.body;

/**
 * Moves the account from oldMobile to newMobile after the SMS code check.
 */
public class BindPhoneNumber {
    private String token;
    private String oldMobile;
    private String newMobile;
    /**
     * captcha is the code asked for with BindPhoneNumberCaptcha, so that request comes first.
     */
    private String captcha;

    public BindPhoneNumber() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOldMobile(String oldMobile) {
        this.oldMobile = oldMobile;
    }

    public void setNewMobile(String newMobile) {
        this.newMobile = newMobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
