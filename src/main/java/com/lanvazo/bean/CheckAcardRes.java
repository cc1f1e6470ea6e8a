/*
 * Response bean with a single card_wallet_no string, keeping the snake_case field name.
 */
package com.lanvazo.bean;

public class CheckAcardRes extends BaseBean {

    private String card_wallet_no;

    public String getCard_wallet_no() {
        return card_wallet_no;
    }

    public void setCard_wallet_no(String card_wallet_no) {
        this.card_wallet_no = card_wallet_no;
    }
}
