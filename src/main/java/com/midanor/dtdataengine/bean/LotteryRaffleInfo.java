package com.midanor.dtdataengine.bean;

/**
 * Reply of /society/app_api/raffleInfo.
 */
public class LotteryRaffleInfo {

    private boolean success;
    private String errorDetail;
    /**
     * Only checked for null, so it is kept as whatever JSON value the server sends.
     */
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public Object getData() {
        return data;
    }
}
