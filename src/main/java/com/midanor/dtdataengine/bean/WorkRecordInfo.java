/*
 * Decodes the applications reply. Each DataBean pairs a businessType with a progress status, and
 * data holds one per application.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /app_api/user/handleAffairsRecords: the user's applications and how far each has got.
 */
public class WorkRecordInfo {

    private boolean success;
    private String errorDetail;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * status is an int, so an entry without it reads as 0. That is outside the 1–4 range above and
     * matches no stage.
     */
    public static class DataBean {

        /**
         * 1 waiting for documents, 2 waiting for acceptance, 3 in progress, 4 done.
         */
        private int status;
        private String businessType;

        public int getStatus() {
            return status;
        }

        public String getBusinessType() {
            return businessType;
        }
    }
}
