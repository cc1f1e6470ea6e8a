/*
 * Reads one draw: the envelope, then data, which is null on a losing draw and otherwise holds win
 * and the prize code, name and photo.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /society/app_api/lottery/run: the result of one draw.
 */
public class LotteryInfo {

    private boolean success;
    private String errorDetail;
    /**
     * null when the draw won nothing.
     */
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

        /**
         * true when the draw won a prize; the prize fields are set only then.
         */
        private boolean win;
        private String prizeCode;
        private String prizeName;
        private String prizePhoto;

        /**
         * Check getData for null first; the prize getters are meaningful only when data is set and
         * this returns true.
         */
        public boolean isWin() {
            return win;
        }

        public String getPrizeCode() {
            return prizeCode;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public String getPrizePhoto() {
            return prizePhoto;
        }
    }
}
