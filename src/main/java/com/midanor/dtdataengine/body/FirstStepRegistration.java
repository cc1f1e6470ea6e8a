/*
 * mobile and captcha are fixed at construction. The getters let the second step copy them into
 * SecondStepRegistration.
 */
package com.midanor.dtdataengine.body;

/**
 * First registration step: mobile number and its SMS code.
 */
public class FirstStepRegistration {
    private String mobile;
    private String captcha;

    public FirstStepRegistration(String mobile, String captcha) {
        this.mobile = mobile;
        this.captcha = captcha;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCaptcha() {
        return captcha;
    }
}
