/*
 * Reads the rolling winner notice: the envelope, then data as a list of winners, each a phone
 * string and a prize name.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /society/app_api/lotteryWin/roll: the latest winners, shown as a rolling notice.
 */
public class LotteryRollInfo {

    private boolean success;
    private String errorDetail;
    private List<DataDTO> data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Winner's phone, masked by the server or in full.
         */
        private String mobile;
        private String prizeName;

        /**
         * Returned as sent; nothing here masks it, so the display code decides whether to hide
         * digits.
         */
        public String getMobile() {
            return mobile;
        }

        public String getPrizeName() {
            return prizeName;
        }
    }
}
