/*
 * Filled through setters. mobile and captcha are copied from the FirstStepRegistration values, and
 * the password, its confirmation and two device ids are added here.
 */
package com.midanor.dtdataengine.body;

/**
 * Second registration step: the password, with the mobile number and SMS code of the first step.
 */
public class SecondStepRegistration {
    private String mobile;
    private String captcha;
    private String passwd;
    private String passwdConfirm;
    /**
     * phoneDeviceId and aliDeviceId have setters only; they leave only in the body and stay null
     * if never set.
     */
    private String phoneDeviceId;
    private String aliDeviceId;

    public SecondStepRegistration() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    /**
     * The getters for passwd and passwdConfirm let a caller compare the two before sending. This
     * class never checks that they match.
     */
    public String getPasswdConfirm() {
        return passwdConfirm;
    }

    public void setPasswdConfirm(String passwdConfirm) {
        this.passwdConfirm = passwdConfirm;
    }

    public void setPhoneDeviceId(String phoneDeviceId) {
        this.phoneDeviceId = phoneDeviceId;
    }

    public void setAliDeviceId(String aliDeviceId) {
        this.aliDeviceId = aliDeviceId;
    }
}
