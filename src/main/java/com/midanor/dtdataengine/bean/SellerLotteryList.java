/*
 * Maps one page of the merchant's verified prizes into an envelope around DataDTO, which pairs a
 * server-side total with the Item entries of this page. For example, a total of 25 with 10 items
 * fetched so far means 15 remain on the server.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /society/app_api/merchant/lotteryWin: one page of the prizes a merchant has verified.
 */
public class SellerLotteryList {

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
         * Number of verified prizes on the server, not the size of list.
         */
        private int total;
        /**
         * Holds only this page's items; null when the reply omits the list.
         */
        private List<Item> list;

        public int getTotal() {
            return total;
        }

        public List<Item> getList() {
            return list;
        }

        public static class Item {

            private String prizeCode;
            private String prizeName;
            /**
             * Kept as the server's text and never parsed here.
             */
            private String verifyTime;

            public String getPrizeCode() {
                return prizeCode;
            }

            public String getPrizeName() {
                return prizeName;
            }

            public String getVerifyTime() {
                return verifyTime;
            }
        }
    }
}
