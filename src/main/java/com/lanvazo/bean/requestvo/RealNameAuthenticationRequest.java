/*
 * Verifies the real name and binds a bank card in one signed call. The identity fields, card
 * fields and SMS code are all sent together.
 */
package com.lanvazo.bean.requestvo;

/**
 * 实名认证并绑定银行卡请求
 */
public class RealNameAuthenticationRequest extends CommonRequest {

    /**
     * All values are strings. Nothing here checks the format or length of the name, ID number or
     * card number.
     */
    private String realName;

    private String idCardNumber;

    /**
     * bankCardNumber, phoneInBank, checkCode and bankCode match ChangeBankCardRequest by name, so
     * one card form can fill either request.
     */
    private String bankCardNumber;

    private String phoneInBank;

    private String checkCode;

    private String bankCode;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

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
