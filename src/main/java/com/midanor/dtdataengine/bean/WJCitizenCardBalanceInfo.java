/*
 * Envelope of the balance reply around one DataBean holding a single int amount.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /citizenCardApi/balance: the balance of a citizen card.
 */
public class WJCitizenCardBalanceInfo {

    private boolean success;
    private String errorDetail;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Balance in fen (1/100 yuan).
         */
        private int cardBalance;

        /**
         * Returns the raw int, so 1234 means 12.34 yuan. A balance the reply lacks reads 0, the
         * same as an empty card.
         */
        public int getCardBalance() {
            return cardBalance;
        }
    }
}
