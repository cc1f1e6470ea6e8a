/*
 * Carries the default address reply: the envelope with success, resultCode and errorDetail, and
 * under data the address split into province, city, district and details. Missing keys leave the
 * strings null and resultCode 0, so check data for null before reading its parts.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/user/getDefaultAddress.
 */
public class DefaultAddressInfo {

    private boolean success;
    private int resultCode;
    private String errorDetail;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String details;
        private String province;
        private String city;
        private String district;

        public String getDetails() {
            return details;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }
    }
}
