/*
 * Sends only the SMS code; the openId and signing fields come from CommonRequest.
 */
package com.lanvazo.bean.requestvo;

/**
 * 短信验证码校验请求
 */
public class CheckCodeRequest extends CommonRequest {

    private String checkCode;

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
