package nfc.model;

import java.io.Serializable;

/**
 * Serializable holder whose fields are public and mutable: the card's numbers and, for a top-up,
 * the trade request (amount, order number, payment type, account and payment trade id).
 */
public class CardBean implements Serializable {
    public String cardNumber;

    public String appId;

    public String cardType;

    public String expiryDate;

    public String cardSequence;

    public String tradeMoney;

    public String orderNo;

    public String paymentType;

    public String accountNo;

    public String paymentTradeId;

    public String getCardType() {
        return cardType;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
