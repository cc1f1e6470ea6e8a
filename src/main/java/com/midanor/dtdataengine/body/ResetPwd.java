/*
 * Filled through setters with the mobile number, the captcha and the password twice. Nothing here
 * compares passwd with passwdConfirm, so any match check happens outside this class.
 */
package com.midanor.dtdataengine.body;

/**
 * New password after the SMS code check.
 */
public class ResetPwd {
    private String mobile;
    private String passwd;
    private String passwdConfirm;
    private String captcha;

    public ResetPwd() {
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setPasswdConfirm(String passwdConfirm) {
        this.passwdConfirm = passwdConfirm;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
