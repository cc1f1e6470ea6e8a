package nfc.model;

import java.io.Serializable;

/**
 * Serializable holder whose fields are public and mutable; getCardType is its only accessor.
 */
public class CardBean implements Serializable {
    public String cardNumber;

    public String appId;

    public String cardType;

    public String expiryDate;

    public String cardSequence;

    public String getCardType() {
        return cardType;
    }
}
