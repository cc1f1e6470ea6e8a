/*
 * Reads one page of feedback: the envelope, then under data the page's feedbackDoList and a total.
 * Each entry holds the user's content and images, the reply, a status and two epoch times.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /app_api/feedback/getFeedback: one page of the user's feedback.
 */
public class FeedbackInfo {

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

        private List<FeedbackDoListBean> feedbackDoList;
        /**
         * Count of all the user's feedback on the server, not the size of feedbackDoList; for
         * example, a page of 10 entries may come with a total of 23.
         */
        private int total;

        public List<FeedbackDoListBean> getFeedbackDoList() {
            return feedbackDoList;
        }

        public int getTotal() {
            return total;
        }

        public static class FeedbackDoListBean {

            /**
             * 0 waiting for a reply.
             */
            private int status;
            /**
             * Milliseconds since the epoch.
             */
            private long createTime;
            private String content;
            private String response;
            /**
             * Milliseconds since the epoch.
             */
            private long replyTime;
            /**
             * Image urls separated by ";".
             */
            private String image;

            /**
             * replyTime reads as 0 when its key is absent, so check status or response before
             * formatting it as a time.
             */
            public int getStatus() {
                return status;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            public String getResponse() {
                return response;
            }

            public long getReplyTime() {
                return replyTime;
            }

            /**
             * Splitting on ";" gives the urls, so "a.png;b.png" yields two; the question bean
             * splits its images on "," instead.
             */
            public String getImage() {
                return image;
            }
        }
    }
}
