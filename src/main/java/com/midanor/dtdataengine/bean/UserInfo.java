/*
 * Holds a service reply with a success flag, a numeric result code, message text, a nested user
 * profile and two separate failure flags for login and interface errors. The outer class has a
 * getter and setter for each field, while the nested DataBean has a setter only for
 * primaryAuthChannel. Every field starts at its Java default: false, 0 or null.
 */
package com.midanor.dtdataengine.bean;

public class UserInfo {

    /**
     * success : true
     * resultCode : 200
     * errorDetail : 操作成功
     * pointData : null
     */

    private boolean success;
    private int resultCode;
    private String errorDetail;
    private DataBean data;
    /**
     * Typed as Object, so a caller must check and cast whatever is stored; the sample above shows
     * it as null.
     */
    private Object pointData;
    /**
     * loginFail and interfaceFail are set independently of success and of each other, and nothing
     * here derives one from another, so a caller should read all three.
     */
    private boolean loginFail;
    private boolean interfaceFail;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getPointData() {
        return pointData;
    }

    public void setPointData(Object pointData) {
        this.pointData = pointData;
    }

    public boolean isLoginFail() {
        return loginFail;
    }

    public void setLoginFail(boolean loginFail) {
        this.loginFail = loginFail;
    }

    public boolean isInterfaceFail() {
        return interfaceFail;
    }

    public void setInterfaceFail(boolean interfaceFail) {
        this.interfaceFail = interfaceFail;
    }

    /**
     * Static nested class, so it can be created without a UserInfo instance.
     */
    public static class DataBean {

        /**
         * Apart from primaryAuthChannel, these fields have getters but no setters, so outside
         * classes can fill them only by reflection; otherwise they read as null.
         */
        private String username;
        private String nation;
        private String sex;
        private String headpicture;
        private String idnum;
        private String userid;
        private String originalIdnum;
        private String email;
        private String originalPhone;
        private String originalName;
        private String mobilephone;
        private String originalLoginname;
        private String authlevel;
        private String loginname;
        private String nickName;
        /**
         * An int, so an absent value reads as 0 rather than null.
         */
        private int primaryAuthChannel;

        public int getPrimaryAuthChannel() {
            return primaryAuthChannel;
        }

        public void setPrimaryAuthChannel(int primaryAuthChannel) {
            this.primaryAuthChannel = primaryAuthChannel;
        }

        public String getNation() {
            return nation;
        }

        public String getLoginname() {
            return loginname;
        }

        public String getSex() {
            return sex;
        }

        public String getHeadpicture() {
            return headpicture;
        }

        public String getUserid() {
            return userid;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getEmail() {
            return email;
        }

        public String getAuthlevel() {
            return authlevel;
        }

        public String getIdnum() {
            return idnum;
        }

        public String getUsername() {
            return username;
        }

        public String getNickName() {
            return nickName;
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

        public String getOriginalLoginname() {
            return originalLoginname;
        }
    }
}
