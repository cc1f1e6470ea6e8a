/*
 * Plain holder for one bound bank card: its key, bank name, card number and icon address. All are
 * strings with getters and setters and stay null until set.
 */
package com.lanvazo.bean;

/**
 * 用户绑定的银行卡
 */
public class BankCard {

    // 银行卡主键
    private String bankCardId;

    private String bankName;

    // 卡号（服务端已脱敏）
    private String bankCardNumber;

    private String bankIconUrl;

    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    public void setBankIconUrl(String bankIconUrl) {
        this.bankIconUrl = bankIconUrl;
    }
}
