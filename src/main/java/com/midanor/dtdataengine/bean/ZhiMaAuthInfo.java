/*
 * Decodes the reply to a ZhiMaAuth request; success and errorDetail describe the call, and data
 * carries only the URL to open.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/user/getCertifyUrl when asked for the credit-score identity check: the URL
 * that starts it.
 */
public class ZhiMaAuthInfo {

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

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
