/*
 * Maps the card reply in three levels: the envelope holds DataBean, which holds a list of groups,
 * and each group has a name and its cards. A missing success key reads as false, and the lists are
 * null when their keys are absent, so guard both before walking the groups.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;
import java.util.Map;

/**
 * Reply of /app_api/card/index and the user credential lists: cards grouped by kind.
 */
public class CredentialsInfo {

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
             * Each card is a flat map of its attributes.
             */
            private List<Map<String, String>> cardComList;
            /**
             * Group title; the group's cards sit in cardComList, and each card's values are read
             * by attribute key.
             */
            private String groupName;

            public List<Map<String, String>> getCardComList() {
                return cardComList;
            }

            public String getGroupName() {
                return groupName;
            }
        }
    }
}
