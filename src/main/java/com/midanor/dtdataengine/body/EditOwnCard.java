/*
 * Holds a single string of card codes, which is set after construction through its only setter.
 */
package com.midanor.dtdataengine.body;

public class EditOwnCard {
    public EditOwnCard(){}
    private String cardCodes;

    public void setCardCodes(String cardCodes) {
        this.cardCodes = cardCodes;
    }

}
