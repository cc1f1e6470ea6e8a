package com.midanor.dtdataengine;

/**
 * Reply of /app_api/userinfo/selectUserInfo: the personal data added for one type.
 */
public class AddDataInfo {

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

    /**
     * One user's stored address, work and school entries. The three *Time values say when each
     * section was added.
     */
    public static class DataBean {

        /**
         * Education level code, "1" to "7".
         */
        private String education;
        private String contacts;
        private String phone;
        /**
         * Region code of the contact address.
         */
        private String districtId;
        /**
         * Full region name of the contact address.
         */
        private String fullname;
        private String detailedAddress;
        private String workOrganization;
        private String school;
        private String contactsTime;
        private String workTime;
        private String schoolTime;

        public String getEducation() {
            return education;
        }

        public String getContacts() {
            return contacts;
        }

        public String getPhone() {
            return phone;
        }

        public String getDistrictId() {
            return districtId;
        }

        public String getFullname() {
            return fullname;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public String getWorkOrganization() {
            return workOrganization;
        }

        public String getSchool() {
            return school;
        }

        public String getContactsTime() {
            return contactsTime;
        }

        public String getWorkTime() {
            return workTime;
        }

        public String getSchoolTime() {
            return schoolTime;
        }
    }
}
