/*
 * Reads the reply that starts a face verification: the envelope, then under data a token and a
 * ticketId.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/user/getFDBioOnlyToken: the token that starts a face verification.
 */
public class FDBioOnlyTokenInfo {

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
         * Starts the verification; keep the ticketId from this same reply alongside it for the
         * later result query.
         */
        private String token;
        /**
         * Used afterwards to ask for the verification result.
         */
        private String ticketId;

        public String getToken() {
            return token;
        }

        public String getTicketId() {
            return ticketId;
        }
    }
}
