/*
 * Reads the service list of one exhibition: the envelope with getSuccess and errorDetail, and data
 * as a list of Exhibition entries. Each entry's name, image and url are strings, while status,
 * level, type and serviceId are ints that read as 0 when their keys are absent.
 */
package com.midanor.dtdataengine.bean;

import java.util.ArrayList;

/**
 * Reply of /app_api/selectService: the services of one exhibition.
 */
public class ExhibitionInfo {

    private boolean success;
    private String errorDetail;
    private ArrayList<Exhibition> data;

    /**
     * Named getSuccess rather than isSuccess as in the other replies, so callers of this class
     * must use that name.
     */
    public boolean getSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public ArrayList<Exhibition> getData() {
        return data;
    }

    /**
     * One service of the exhibition. The field names match the subscribed service beans, so those
     * convert into this class through Gson.
     */
    public static class Exhibition {

        private String serviceName;
        private String serviceImg;
        private int status;
        private String url;
        private int level;
        private int type;
        private int serviceId;

        public String getServiceName() {
            return serviceName;
        }

        /**
         * Only the name and image have setters, so a caller can relabel an entry in place; every
         * other field keeps what the JSON gave.
         */
        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceImg() {
            return serviceImg;
        }

        public void setServiceImg(String serviceImg) {
            this.serviceImg = serviceImg;
        }

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        public int getLevel() {
            return level;
        }

        public int getType() {
            return type;
        }

        public int getServiceId() {
            return serviceId;
        }
    }
}
