/*
 * Reads every login reply into one shape: the envelope with resultCode, then under data the user
 * id, the token pair, the auth level, the unmasked phone, id number and name, the openId and two
 * flags. resultCode reads as 0 when absent.
 */
package com.midanor.dtdataengine.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the login calls (password, legal person, third party). Result code 40 means the
 * third-party account is not registered yet.
 */
public class LoginInfo {

    private boolean success;
    private int resultCode;
    private String errorDetail;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String userid;
        private String token;
        private String refreshToken;
        private String authlevel;
        private String originalPhone;
        private String originalIdnum;
        private String originalName;
        private String openId;
        /**
         * Reads as 0 when the key is absent, so a 0 here cannot be told apart from a missing
         * channel.
         */
        private int primaryAuthChannel;
        /**
         * True when the third-party login has just created the account.
         */
        @SerializedName(value = "isNewRegister", alternate = {"newRegister"})
        private boolean isNewRegister;

        public String getUserid() {
            return userid;
        }

        public String getToken() {
            return token;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getAuthlevel() {
            return authlevel;
        }

        public String getOriginalPhone() {
            return originalPhone;
        }

        public String getOriginalIdnum() {
            return originalIdnum;
        }

        public String getOriginalName() {
            return originalName;
        }

        public String getOpenId() {
            return openId;
        }

        public int getPrimaryAuthChannel() {
            return primaryAuthChannel;
        }

        /**
         * Filled from "isNewRegister" or, failing that, from "newRegister", so a reply with
         * {"newRegister":true} still sets it. If both keys appear, the last one read wins, and
         * written JSON always uses "isNewRegister".
         */
        public boolean isNewRegister() {
            return isNewRegister;
        }
    }
}
