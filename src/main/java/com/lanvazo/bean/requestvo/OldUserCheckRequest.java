/*
 * Request adding an int trade type, which defaults to 0 when unset, to the fields inherited from
 * CommonRequest.
 */
package com.lanvazo.bean.requestvo;

public class OldUserCheckRequest extends CommonRequest {

    private int tradeType;

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }
}
