/*
 * Reads the employment reply: the envelope, then under data the status and the company name.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/user/entranceInfo: the user's employment state.
 */
public class EntranceInfo {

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
         * 0 waiting for employment, anything else employed.
         */
        private int entranceStatus;
        /**
         * entranceStatus is an int, so a missing key reads as 0, which the rule above treats as
         * waiting; entranceCompany then stays null.
         */
        private String entranceCompany;

        public int getEntranceStatus() {
            return entranceStatus;
        }

        public String getEntranceCompany() {
            return entranceCompany;
        }
    }
}
