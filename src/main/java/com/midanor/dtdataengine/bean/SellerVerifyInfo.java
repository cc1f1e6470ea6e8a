/*
 * Maps the reply of the merchant's prize calls into an envelope around one DataDTO. DataDTO holds
 * the prize texts, the winner's phone, and who verified the prize and when. All its fields are
 * strings and nothing here writes them, so any field the reply lacks reads as null.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of the merchant's prize detail and verify-detail calls: one prize as the merchant sees it.
 */
public class SellerVerifyInfo {

    private boolean success;
    private String errorDetail;
    private DataDTO data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String prizeCode;
        private String prizeName;
        private String prizePhoto;
        private String prizeInstruction;
        /**
         * Phone of the winner.
         */
        private String mobile;
        /**
         * Phone of the merchant account that verified the prize.
         */
        private String verifyMobile;
        /**
         * Kept as the server's text and never parsed here. It is separate from verifyMobile, so
         * either one can be null while the other is set.
         */
        private String verifyTime;

        public String getPrizeCode() {
            return prizeCode;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public String getPrizePhoto() {
            return prizePhoto;
        }

        public String getPrizeInstruction() {
            return prizeInstruction;
        }

        public String getMobile() {
            return mobile;
        }

        public String getVerifyMobile() {
            return verifyMobile;
        }

        public String getVerifyTime() {
            return verifyTime;
        }
    }
}
