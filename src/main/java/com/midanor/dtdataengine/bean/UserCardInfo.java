/*
 * Envelope of the card-list reply around a list of DataBean, each holding a card kind and a card
 * number.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /app_api/card/getUserCardList: the cards bound to the user.
 */
public class UserCardInfo {

    private boolean success;
    private String errorDetail;
    /**
     * Null when the reply lacks the list.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kind of card; callers compare it with fixed card codes.
         */
        private long cardCode;
        /**
         * Number of the user's card.
         */
        private String cardNum;

        /**
         * Returns 0, the long default, when the reply lacks the code.
         */
        public long getCardCode() {
            return cardCode;
        }

        public String getCardNum() {
            return cardNum;
        }
    }
}
