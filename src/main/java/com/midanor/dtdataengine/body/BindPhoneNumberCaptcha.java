/*
 * Both values are fixed at construction. The constructor takes mobile first, then token.
 */
package com.midanor.dtdataengine.body;

/**
 * Asks for an SMS code to the new mobile number.
 */
public class BindPhoneNumberCaptcha {
    private String mobile;
    private String token;

    public BindPhoneNumberCaptcha(String mobile, String token) {
        this.mobile = mobile;
        this.token = token;
    }
}
