/*
 * Holds a list of channel and result pairs; a caller finds a channel by scanning the list, because
 * nothing here indexes it.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /app_api/user/getAuthenticationChannel: one entry per authentication channel.
 */
public class AuthResultInfo {

    private boolean success;
    private String errorDetail;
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
         * authenticationChannel is a raw integer; an absent key reads as 0.
         */
        private int authenticationChannel;
        /**
         * 1 when the user passed this channel.
         */
        private int authenticationResult;

        public int getAuthenticationChannel() {
            return authenticationChannel;
        }

        /**
         * Compare with 1 to test a pass; a missing key yields 0 and counts as not passed.
         */
        public int getAuthenticationResult() {
            return authenticationResult;
        }
    }
}
