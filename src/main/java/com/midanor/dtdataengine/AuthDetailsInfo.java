/*
 * Holds a reply with a success flag, an error text and one nested authorization record. Fields
 * have no setters, so values come from deserialization, and an absent key leaves false or null.
 */
package com.midanor.dtdataengine;

/**
 * Reply of /app_api/userinfo/getAppAuthById: one application's data authorization.
 */
public class AuthDetailsInfo {

    private boolean success;
    private String errorDetail;
    /**
     * Null when the reply carries no object, so test it before reading status or keepList.
     */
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
         * "0" authorized, "1" withdrawn.
         */
        private String status;
        /**
         * Comma-separated image urls.
         */
        private String img;
        private String name;
        /**
         * authorizationTime and validTime stay as the raw strings from the reply; no date parsing
         * happens here.
         */
        private String authorizationTime;
        private String validTime;
        /**
         * Names of the data items covered by the authorization.
         */
        private String[] keepList;

        public String getStatus() {
            return status;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getAuthorizationTime() {
            return authorizationTime;
        }

        public String getValidTime() {
            return validTime;
        }

        /**
         * Returns the array itself, not a copy, so a caller that writes into it changes this
         * object; null when the key is absent.
         */
        public String[] getKeepList() {
            return keepList;
        }
    }
}
