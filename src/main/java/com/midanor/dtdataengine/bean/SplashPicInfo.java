/*
 * Envelope of the start-picture reply around one DataBean holding a single image URL. data itself
 * is null when the reply lacks it, so a caller reaches img only after a null check.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /appHome/selectStartPic: the picture of the start screen.
 */
public class SplashPicInfo {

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
         * Picture URL; blank when no picture is set.
         */
        private String img;

        public String getImg() {
            return img;
        }
    }
}
