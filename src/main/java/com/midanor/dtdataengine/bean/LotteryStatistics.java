/*
 * Reads a merchant's verification counts: the envelope, then under data the merchant name and two
 * int counts, one for this month and one in total.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /society/app_api/merchant/statistics: a merchant's verification counts.
 */
public class LotteryStatistics {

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

        private int monthVerifyCount;
        /**
         * Both counts read as 0 when their keys are absent, so a 0 may mean missing data rather
         * than no verifications.
         */
        private int totalVerifyCount;
        private String merchantName;

        public int getMonthVerifyCount() {
            return monthVerifyCount;
        }

        public int getTotalVerifyCount() {
            return totalVerifyCount;
        }

        public String getMerchantName() {
            return merchantName;
        }
    }
}
