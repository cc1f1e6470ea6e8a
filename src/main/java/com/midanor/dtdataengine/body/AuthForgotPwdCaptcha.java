/*
 * Carries no token, only a mobile number and a captcha. Both are filled through setters and stay
 * null until set.
 */
package com.midanor.dtdataengine.body;

/**
 * SMS code check before a password reset.
 */
public class AuthForgotPwdCaptcha {
    private String mobile;
    private String captcha;

    public AuthForgotPwdCaptcha() {
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
