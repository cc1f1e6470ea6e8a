/*
 * Asks the server to send an SMS code to phoneNumber.
 */
package com.lanvazo.bean.requestvo;

/**
 * 获取短信验证码请求，checkCodeType 为验证码用途
 */
public class GetCheckCodeRequest extends CommonRequest {

    private String phoneNumber;

    /**
     * An int purpose code. Its values are not defined here, and an unset request sends 0.
     */
    private int checkCodeType;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getCheckCodeType() {
        return checkCodeType;
    }

    public void setCheckCodeType(int checkCodeType) {
        this.checkCodeType = checkCodeType;
    }
}
