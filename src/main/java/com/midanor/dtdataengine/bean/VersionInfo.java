/*
 * Envelope of the version-check reply around one DataBean. DataBean holds the newest version, a
 * forced-update flag, notes and a download link, all as strings.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /verSetting/checkNewVersion: the newest version of the app.
 */
public class VersionInfo {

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
         * Kept as text and never compared here, so a caller ordering versions must parse it.
         */
        private String version;
        /**
         * "1" when the update may not be skipped.
         */
        private String mustUpdate;
        private String description;
        private String downloadUrl;

        public String getVersion() {
            return version;
        }

        /**
         * A string, so "1" must be compared as text. A flag the reply lacks reads as null, not
         * "0".
         */
        public String getMustUpdate() {
            return mustUpdate;
        }

        public String getDescription() {
            return description;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
