/*
 * Holds only the number of the user's citizen card, as text.
 */
package com.lanvazo.bean;

/**
 * 我的市民卡
 */
public class CitizenCard {

    private String cardNumber;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
