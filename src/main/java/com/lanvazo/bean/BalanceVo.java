/*
 * Holds the balance as text exactly as received, not as a number.
 */
package com.lanvazo.bean;

/**
 * 账户余额，单位分
 */
public class BalanceVo {

    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
