/*
 * Reads the image captcha reply: the envelope, then under data a codeId and the picture.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of app_api/user/getImageVerificationCode.
 */
public class ImgCaptchaInfo {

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
         * Sent back with the typed captcha.
         */
        private String codeId;
        /**
         * Base64 encoded picture.
         */
        private String image;

        /**
         * Pair this codeId with the image from the same reply when sending the typed text.
         */
        public String getCodeId() {
            return codeId;
        }

        public String getImage() {
            return image;
        }
    }
}
