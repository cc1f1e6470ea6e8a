/*
 * Holds one reply in three parts: the service's header record, the user's own comments, and a page
 * of others' comments, with both comment lists using the same item type. Item counts and vote
 * state have setters, so a caller can update praise, down and status in memory after a vote
 * without reloading; the header and lists come only from deserialization.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /app_api/userinfo/commentList: one service's rating header, the user's own comment and
 * a page of the other comments.
 */
public class CommentInfo {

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

        /**
         * Null when the key is absent; a caller reading the first element must check the size
         * first.
         */
        private List<CommentItemBean> myComment;
        /**
         * The requested page of other users' comments.
         */
        private List<CommentItemBean> commentList;
        private ServiceInfoDtoBean serviceInfoDto;
        /**
         * 0 when a written review is required with the rating.
         */
        private int commentStatus;

        public List<CommentItemBean> getMyComment() {
            return myComment;
        }

        public List<CommentItemBean> getCommentList() {
            return commentList;
        }

        public ServiceInfoDtoBean getServiceInfoDto() {
            return serviceInfoDto;
        }

        /**
         * An absent key also gives 0, which then reads as requiring a review.
         */
        public int getCommentStatus() {
            return commentStatus;
        }

        public static class ServiceInfoDtoBean {

            private String img;
            private String alias;
            /**
             * Average score.
             */
            private double core;
            /**
             * 1 when the service takes no more comments.
             */
            private int status;

            public String getImg() {
                return img;
            }

            public String getAlias() {
                return alias;
            }

            /**
             * Returned as the double from the reply; rounding for display is left to the caller.
             */
            public double getCore() {
                return core;
            }

            public int getStatus() {
                return status;
            }
        }

        public static class CommentItemBean {

            private int id;
            private int praise;
            private int down;
            private String img;
            private String name;
            private String createTime;
            private String content;
            /**
             * point is a float, unlike the double average in the header, so widening shows
             * rounding: 4.7f becomes 4.699999809265137 as a double.
             */
            private float point;
            /**
             * labelsName is returned as the array itself, not a copy, and is null when the item
             * has no labels key.
             */
            private String[] labelsName;
            /**
             * 0 until the user has voted on this comment.
             */
            private int status;
            /**
             * pointStatus is a raw integer with no setter; an absent key reads as 0.
             */
            private int pointStatus;

            public int getId() {
                return id;
            }

            public int getPraise() {
                return praise;
            }

            /**
             * Overwrites the count held in memory only; nothing here sends it to the server. For
             * example, after a like a caller can call setPraise(getPraise() + 1), turning 12 into
             * 13.
             */
            public void setPraise(int praise) {
                this.praise = praise;
            }

            public int getDown() {
                return down;
            }

            public void setDown(int down) {
                this.down = down;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            public float getPoint() {
                return point;
            }

            public String[] getLabelsName() {
                return labelsName;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Like the counts, this changes only this object; set it after a vote so the item no
             * longer reads as 0.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public int getPointStatus() {
                return pointStatus;
            }
        }
    }
}
