/*
 * Holds a reply carrying a success flag, a result code, a message and a nested object with token,
 * ticket and URL strings, each with a plain getter and setter.
 */
package com.midanor.dtdataengine.bean;

public class YunDunLiveAuthInfo {

    /**
     * success : true
     * resultCode : 200
     * errorDetail : 请求成功
     */

    private boolean success;
    private int resultCode;
    private String errorDetail;
    /**
     * Null until setData runs.
     */
    private Bean data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public Bean getData() {
        return data;
    }

    /**
     * Bean is an inner, non-static class, so each instance needs an enclosing YunDunLiveAuthInfo
     * and is created as outer.new Bean(). Its three fields read as null until their setters run.
     */
    public class Bean {

        private String ydToken;
        private String ticketId;
        private String url;

        public void setYdToken(String ydToken) {
            this.ydToken = ydToken;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getYdToken() {
            return ydToken;
        }

        public String getTicketId() {
            return ticketId;
        }

        public String getUrl() {
            return url;
        }
    }
}
