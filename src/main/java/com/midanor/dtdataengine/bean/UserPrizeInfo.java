/*
 * Maps one page of the user's won prizes into an envelope around DataDTO. DataDTO holds only the
 * page's ListDTO entries and, unlike SellerLotteryList, no total count. Each entry carries text
 * fields only, so the times stay as the server's strings.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /society/app_api/lotteryWin/pages: one page of the prizes the user won.
 */
public class UserPrizeInfo {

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

        /**
         * Null when the reply has no list, the Java default.
         */
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {

            private String prizeCode;
            private String prizeName;
            /**
             * lotteryTime, cashStartTime and cashEndTime are never parsed here, so comparing them
             * needs parsing by the caller.
             */
            private String lotteryTime;
            private String cashStartTime;
            private String cashEndTime;

            public String getPrizeCode() {
                return prizeCode;
            }

            public String getPrizeName() {
                return prizeName;
            }

            public String getLotteryTime() {
                return lotteryTime;
            }

            public String getCashStartTime() {
                return cashStartTime;
            }

            public String getCashEndTime() {
                return cashEndTime;
            }
        }
    }
}
