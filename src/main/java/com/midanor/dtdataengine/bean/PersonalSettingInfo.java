/*
 * Reads the profile reply: the envelope, then under data the person's name, sex, id number, phone,
 * head picture, auth level, unmasked originals and credit. All of these except credit are strings,
 * left null when their keys are absent.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/user/getUser: the signed-in person's profile.
 */
public class PersonalSettingInfo {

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
     * The plain fields may come masked for display; the original-prefixed ones hold the unmasked
     * values of the same person. Also read back from JSON when handed between screens.
     */
    public static class DataBean {

        private String username;
        /**
         * "1" male, anything else female.
         */
        private String sex;
        /**
         * May be masked; use originalIdnum, not this field, when the full number is needed.
         */
        private String idnum;
        private String mobilephone;
        private String headpicture;
        /**
         * "1" means registered but not yet identified.
         */
        private String authlevel;
        private String originalName;
        private String originalIdnum;
        private String originalPhone;
        /**
         * Points of the account.
         */
        private int credit;

        public String getUsername() {
            return username;
        }

        /**
         * A null sex is not "1", so by the rule above it shows as female.
         */
        public String getSex() {
            return sex;
        }

        public String getIdnum() {
            return idnum;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getHeadpicture() {
            return headpicture;
        }

        /**
         * A string, so compare it with "1" as text: "1" shows the person as registered only, and a
         * null level is not "1".
         */
        public String getAuthlevel() {
            return authlevel;
        }

        public String getOriginalName() {
            return originalName;
        }

        public String getOriginalIdnum() {
            return originalIdnum;
        }

        public String getOriginalPhone() {
            return originalPhone;
        }

        /**
         * An int, so a missing key reads as 0 points.
         */
        public int getCredit() {
            return credit;
        }
    }
}
