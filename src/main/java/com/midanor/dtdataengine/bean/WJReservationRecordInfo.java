/*
 * Decodes the appointments reply: success and errorDetail describe the call, and data holds one
 * DataBean per appointment, or null if the reply has none.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /hospitalApi/applyRecord: the user's hospital appointments.
 */
public class WJReservationRecordInfo {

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

    public static class DataBean {

        private String hospitalName;
        /**
         * bookDate is kept as the text the server sends; no date format is enforced here.
         */
        private String bookDate;

        public String getHospitalName() {
            return hospitalName;
        }

        public String getBookDate() {
            return bookDate;
        }
    }
}
