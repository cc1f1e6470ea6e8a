/*
 * Pairs a mobile number with a code and its code id, all set once in the constructor, and only the
 * mobile can be read back.
 */
package com.midanor.dtdataengine.body;

public class ForgotVerificationCode {
    private String mobile;
    private String code;
    private String codeId;

    public ForgotVerificationCode(String mobile, String code,String codeId){
        this.code=code;
        this.mobile=mobile;
        this.codeId=codeId;
    }

    public String getMobile() {
        return mobile;
    }
}
