/*
 * Reads one message page: the envelope, then DataBeanX with the total and the page's list, where
 * each DataBean is one message. A message names its source app and carries a title, text and time,
 * a read flag that a caller may change locally, and optional links, buttons, progress steps and
 * payment fields.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /app_api/home/message and /app_api/home/messageList: one page of the user's messages.
 * The list and its total count sit one level down, under data.
 */
public class MessageInfo {

    private boolean success;
    private String errorDetail;
    private DataBeanX data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Number of messages on the server for this query, not the size of data.
         */
        private int total;
        /**
         * The page itself; with 10 entries here and a total of 35, 25 more remain on later pages.
         */
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One message. It comes from an app (appId, appName, appIcon) and may carry a picture,
         * up to two action buttons, a progress line or a payment amount.
         */
        public static class DataBean {

            private String appId;
            private String appName;
            private String appIcon;
            private String title;
            private String text;
            private String createTime;
            /**
             * 0 unread, 1 read.
             */
            private int isRead;
            /**
             * Picture URL; null when its key is absent.
             */
            private String imgUrl;
            private String contentUrl;
            /**
             * Button labels pair by number with actionUrl1 and actionUrl2, so label 1 goes with
             * url 1 and label 2 with url 2.
             */
            private String actionName1;
            private String actionName2;
            private String actionUrl1;
            private String actionUrl2;
            /**
             * Step names joined by commas.
             */
            private String process;
            /**
             * Index into the steps of process.
             */
            private int currentProcess;
            /**
             * The amount is kept as the string sent, so no rounding happens here; paymentType is
             * an int that reads as 0 when absent.
             */
            private String paymentMoney;
            private int paymentType;

            public String getAppId() {
                return appId;
            }

            public String getAppName() {
                return appName;
            }

            public String getAppIcon() {
                return appIcon;
            }

            public String getTitle() {
                return title;
            }

            public String getText() {
                return text;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getIsRead() {
                return isRead;
            }

            /**
             * The only setter, so a caller can mark a message read in place, for example from 0 to
             * 1 after opening it, without fetching the page again.
             */
            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getContentUrl() {
                return contentUrl;
            }

            public String getActionName1() {
                return actionName1;
            }

            public String getActionName2() {
                return actionName2;
            }

            public String getActionUrl1() {
                return actionUrl1;
            }

            public String getActionUrl2() {
                return actionUrl2;
            }

            public String getProcess() {
                return process;
            }

            /**
             * With process "Apply,Review,Done", splitting on commas gives three steps, and this
             * int picks one of them.
             */
            public int getCurrentProcess() {
                return currentProcess;
            }

            public String getPaymentMoney() {
                return paymentMoney;
            }

            public int getPaymentType() {
                return paymentType;
            }
        }
    }
}
