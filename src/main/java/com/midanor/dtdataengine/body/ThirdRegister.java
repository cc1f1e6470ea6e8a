/*
 * Filled through setters, and every field can be read back through its getter. openId links the
 * new account to the third-party login, while mobile and captcha go with the number's SMS check.
 */
package com.midanor.dtdataengine.body;

/**
 * Registration through a third-party login (openId) with mobile number and SMS code.
 */
public class ThirdRegister {
    private String mobile;
    private String captcha;
    private String openId;
    /**
     * The two device ids mirror those in SecondStepRegistration and stay null until set.
     */
    private String phoneDeviceId;
    private String aliDeviceId;

    public ThirdRegister() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPhoneDeviceId() {
        return phoneDeviceId;
    }

    public void setPhoneDeviceId(String phoneDeviceId) {
        this.phoneDeviceId = phoneDeviceId;
    }

    public String getAliDeviceId() {
        return aliDeviceId;
    }

    public void setAliDeviceId(String aliDeviceId) {
        this.aliDeviceId = aliDeviceId;
    }
}
