/*
 * Filled through setters with the user's token and the prize code. Nothing can be read back, and
 * unset fields stay null.
 */
package com.midanor.dtdataengine.body;

/**
 * One prize, by its code.
 */
public class LotteryDetailBody {
    private String token;
    private String prizeCode;

    public LotteryDetailBody() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPrizeCode(String prizeCode) {
        this.prizeCode = prizeCode;
    }
}
