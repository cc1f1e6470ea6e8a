/*
 * Holds a reply whose data object wraps a list of card bag entries. Each entry is either a group
 * or a single card, told apart by its integer type, and carries a code, urls, names and an
 * ownership flag. Values come only from deserialization.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /app_api/card/getCardBagList: the card bag entries.
 */
public class CardListInfo {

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

        private List<CardBagVOListBean> cardBagVOList;

        public List<CardBagVOListBean> getCardBagVOList() {
            return cardBagVOList;
        }

        public static class CardBagVOListBean {

            /**
             * Kept as a long, so codes above the int range still fit; an absent key reads as 0.
             */
            private long cardCode;
            private String cardUrl;
            private String icon;
            /**
             * 0 for a card group, otherwise a single card.
             */
            private int type;
            private String groupName;
            private String cardName;
            /**
             * 0 when the user already holds the card.
             */
            private int userOwn;
            private String entUrl;

            public long getCardCode() {
                return cardCode;
            }

            public String getCardUrl() {
                return cardUrl;
            }

            public String getIcon() {
                return icon;
            }

            /**
             * 0 is also what an absent key gives, so a record with no type reads as a group.
             */
            public int getType() {
                return type;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getCardName() {
                return cardName;
            }

            /**
             * A missing key also gives 0, which reads as already held, so an absent flag cannot be
             * told apart from ownership.
             */
            public int getUserOwn() {
                return userOwn;
            }

            public String getEntUrl() {
                return entUrl;
            }
        }
    }
}
