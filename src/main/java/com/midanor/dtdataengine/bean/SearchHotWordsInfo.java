/*
 * Maps the hot-word reply into a success flag and one DataBean holding two strings. Unlike most
 * replies, it has no error text field.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of the hot-word search call: the word shown in the search box and the other hot words.
 */
public class SearchHotWordsInfo {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Stays null when the reply lacks it; nothing here trims or checks the word.
         */
        private String hotWordFirst;
        /**
         * All hot words in one string; the search screen splits it itself.
         */
        private String hotWordList;

        public String getHotWordFirst() {
            return hotWordFirst;
        }

        public String getHotWordList() {
            return hotWordList;
        }
    }
}
