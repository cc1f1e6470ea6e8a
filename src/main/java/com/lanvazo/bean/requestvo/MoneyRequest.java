/*
 * An amount together with the bank card it moves through.
 */
package com.lanvazo.bean.requestvo;

/**
 * 充值/提现请求，money 单位分
 */
public class MoneyRequest extends CommonRequest {

    /**
     * Amount in fen as an int; for example, 12.50 yuan is 1250. An int caps one amount at
     * 2147483647 fen.
     */
    private int money;

    private String bankCardId;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }
}
