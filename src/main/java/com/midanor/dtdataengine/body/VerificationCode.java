/*
 * Either carries only a mobile number, leaving code and codeId null, or carries the mobile, code
 * and codeId together.
 */
package com.midanor.dtdataengine.body;

public class VerificationCode {
    private String mobilephone;
    private String code;
    private String codeId;
    public VerificationCode(String phone, String code, String codeId){
        this.code=code;
        this.mobilephone=phone;
        this.codeId=codeId;
    }
    public VerificationCode(String mobilephone){
        this.mobilephone=mobilephone;
    }
}
