/*
 * Maps the prize-detail reply into an envelope of success and errorDetail that wraps one DataDTO.
 * DataDTO carries the prize texts, the cash times and a nested list of merchants. Nothing in these
 * classes writes a field, so any value the reply lacks stays at its Java default, which is null
 * for every reference field here and false for success.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /society/app_api/lotteryWin/detail: one prize the user won and the merchants where it
 * can be claimed.
 */
public class PrizeDetailInfo {

    /**
     * False when the reply lacks the flag, because no code here sets it.
     */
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
         * When the prize was claimed.
         */
        private String cashTime;
        /**
         * cashStartTime and cashEndTime are kept as the server's text, like cashTime, and nothing
         * here parses or compares them.
         */
        private String cashStartTime;
        private String cashEndTime;
        /**
         * Null when the reply has no merchant list, the Java default, so a caller that iterates it
         * needs a null check first.
         */
        private List<LotteryWinMerchantListDTO> lotteryWinMerchantList;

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

        public String getCashTime() {
            return cashTime;
        }

        public String getCashStartTime() {
            return cashStartTime;
        }

        public String getCashEndTime() {
            return cashEndTime;
        }

        public List<LotteryWinMerchantListDTO> getLotteryWinMerchantList() {
            return lotteryWinMerchantList;
        }

        public static class LotteryWinMerchantListDTO {

            private String name;
            private String address;
            private String mobile;
            /**
             * Decimal degrees as text.
             */
            private String latitude;
            /**
             * Like latitude, this is kept as text, so a caller must parse both values before using
             * them as numbers. An absent value stays null.
             */
            private String longitude;

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getMobile() {
                return mobile;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
