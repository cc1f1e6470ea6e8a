package com.midanor.dtdataengine.bean;

/**
 * Reply of /society/app_api/lottery/run. Only the status fields are read.
 */
public class LotteryInfo {

    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
