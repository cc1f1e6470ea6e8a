/*
 * One reply shape shared by two calls: a success flag, an error text and a nested summary whose
 * fields are all strings. No setter exists, so values come from deserialization, and fields a
 * given reply does not send stay null.
 */
package com.midanor.dtdataengine;

/**
 * Reply of /app_api/userinfo/selectUserInfoStatus and /app_api/user_housekeeper/selectPercentage.
 */
public class UserDataInfo {

    private boolean success;
    private String errorDetail;
    /**
     * Null when the reply carries no object; check it before reading the summary.
     */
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
         * "1" when an address is stored; likewise workSt and schoolSt.
         */
        private String addressSt;
        private String workSt;
        /**
         * The flags hold text, so compare them with "1" as strings; a null flag means the key was
         * absent.
         */
        private String schoolSt;
        /**
         * Number of authorized applications, as text.
         */
        private String size;
        private String address;
        private String work;
        private String school;
        /**
         * Completion percentage as a decimal string, for example "49.5".
         */
        private String percentage;
        private String userName;
        private String mobilephone;

        public String getAddressSt() {
            return addressSt;
        }

        public String getWorkSt() {
            return workSt;
        }

        public String getSchoolSt() {
            return schoolSt;
        }

        public String getSize() {
            return size;
        }

        public String getAddress() {
            return address;
        }

        public String getWork() {
            return work;
        }

        public String getSchool() {
            return school;
        }

        /**
         * Returns the text unparsed: a caller needing a number must parse it, so "49.5" gives
         * 49.5, and must also handle null.
         */
        public String getPercentage() {
            return percentage;
        }

        public String getUserName() {
            return userName;
        }

        public String getMobilephone() {
            return mobilephone;
        }
    }
}
