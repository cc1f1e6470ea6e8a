/*
 * Response bean holding an old bank card number and a new-type card number, on top of whatever
 * BaseBean holds.
 */
package com.lanvazo.bean;

public class AuthenticationResp extends BaseBean{

    // 原银行卡号
    private String oldBankNo;

    // 新类型银行卡号
    private String nBankNo;

    public String getOldBankNo() {
        return oldBankNo;
    }

    public void setOldBankNo(String oldBankNo) {
        this.oldBankNo = oldBankNo;
    }

    public String getnBankNo() {
        return nBankNo;
    }

    public void setnBankNo(String nBankNo) {
        this.nBankNo = nBankNo;
    }
}
