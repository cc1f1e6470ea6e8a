/*
 * Sends a card number and its card type on top of the access token from AccessTokenRequest. type
 * is a String, so pass "1", "2" or "3", not an int.
 */
package com.lanvazo.bean.requestvo;

/**
 * 卡号授权请求，type：1 休闲年卡 2 体育惠民 3 文化消费
 */
public class CardnoAuthorizationReq extends AccessTokenRequest {

    private String card_no;

    private String type;

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
