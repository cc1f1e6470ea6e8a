/*
 * Holds a reply with a success flag, a numeric result code, an error text and a list of address
 * records. Record fields come only from deserialization, except isDefault, which also has a setter
 * so a caller can change which record counts as default in memory.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /app_api/user/getAddressList: the user's receiving addresses.
 */
public class AddressInfo {

    private boolean success;
    /**
     * Reads 0 when the key is absent, so a sent 0 cannot be told apart from a missing code.
     */
    private int resultCode;
    private String errorDetail;
    /**
     * Null when the reply has no array; an empty array gives an empty list.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        /**
         * 1 for the default address, 0 otherwise.
         */
        private int isDefault;
        private String receiverName;
        private String mobile;
        private String province;
        private String city;
        private String district;
        private String street;
        private String details;
        /**
         * The three codes are kept as strings next to the matching names; nothing here checks that
         * code and name agree.
         */
        private String provinceCode;
        private String cityCode;
        private String districtCode;
        private String zipCode;

        public int getId() {
            return id;
        }

        public int getIsDefault() {
            return isDefault;
        }

        /**
         * Changes only this object: nothing here sends the value to the server or clears the flag
         * on other records, so a caller that marks one record as default must reset the others
         * itself.
         */
        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getMobile() {
            return mobile;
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

        public String getStreet() {
            return street;
        }

        public String getDetails() {
            return details;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public String getZipCode() {
            return zipCode;
        }
    }
}
