/*
 * Reads the running raffle: the envelope, then under data its name, its start and end times, its
 * rules and the prize list, where each prize has a name and a photo.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /society/app_api/raffleInfo: the running raffle and its prizes.
 */
public class LotteryRaffleInfo {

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

        private String raffleName;
        /**
         * The start and end times are kept as the strings the server sent; nothing here parses
         * them into dates.
         */
        private String startTime;
        private String endTime;
        /**
         * 活动规则, plain text
         */
        private String raffleRule;
        /**
         * Null when the key is absent, so guard it before listing prizes; each PrizeDTO is for
         * display only and has no code or win flag.
         */
        private List<PrizeDTO> prizeList;

        public String getRaffleName() {
            return raffleName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getRaffleRule() {
            return raffleRule;
        }

        public List<PrizeDTO> getPrizeList() {
            return prizeList;
        }

        public static class PrizeDTO {

            private String prizeName;
            private String prizePhoto;

            public String getPrizeName() {
                return prizeName;
            }

            public String getPrizePhoto() {
                return prizePhoto;
            }
        }
    }
}
