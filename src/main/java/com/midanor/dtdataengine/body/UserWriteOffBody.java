/*
 * Filled through setters. One class serves both requests: the code request can leave captcha null,
 * and the cancellation then sets it.
 */
package com.midanor.dtdataengine.body;

/**
 * Account cancellation: the SMS code request and the cancellation itself.
 */
public class UserWriteOffBody {
    private String token;
    private String mobile;
    private String captcha;

    public UserWriteOffBody() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
