/*
 * Plain data holder for one bank, with a display name, a code and an icon address. All three are
 * strings that stay null until set, and the class has only getters and setters.
 */
package com.lanvazo.bean;

/**
 * 银行（支持的银行列表、按卡号查出的开户行）
 */
public class Bank {

    private String bankName;

    private String bankCode;

    private String bankIconUrl;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    public void setBankIconUrl(String bankIconUrl) {
        this.bankIconUrl = bankIconUrl;
    }
}
