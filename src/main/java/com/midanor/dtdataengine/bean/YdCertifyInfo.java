/*
 * Decodes the face-check start reply; success and errorDetail describe the call, and data carries
 * ydToken and ticketId together.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of app_api/user/getYdCertifyToken: the token and ticket that start the face check.
 */
public class YdCertifyInfo {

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

        private String ydToken;
        /**
         * ticketId reappears in YdCertifyResult, the body that reports the finished check.
         */
        private String ticketId;

        public String getYdToken() {
            return ydToken;
        }

        public String getTicketId() {
            return ticketId;
        }
    }
}
