/*
 * Request carrying a bank card number on top of the fields it inherits from CommonRequest.
 */
package com.lanvazo.bean.requestvo;

public class GetBankNameRequest extends CommonRequest {

    private String bankCardNumber;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }
}
