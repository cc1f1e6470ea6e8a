/*
 * Replaces the bound bank card. It carries the same card fields as RealNameAuthenticationRequest
 * without realName and idCardNumber, and it is signed with the CommonRequest openId.
 */
package com.lanvazo.bean.requestvo;

/**
 * 更换银行卡请求
 */
public class ChangeBankCardRequest extends CommonRequest {

    private String bankCardNumber;

    /**
     * Mobile number held by the bank for this card, kept separate from any account mobile field.
     */
    private String phoneInBank;

    /**
     * SMS code confirming the change; the same field name is used in CheckCodeRequest and
     * RealNameAuthenticationRequest.
     */
    private String checkCode;

    private String bankCode;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getPhoneInBank() {
        return phoneInBank;
    }

    public void setPhoneInBank(String phoneInBank) {
        this.phoneInBank = phoneInBank;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}
