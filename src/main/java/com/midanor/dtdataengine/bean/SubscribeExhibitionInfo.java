/*
 * Maps the followed-services reply into an envelope around a flat list of DataBean. DataBean has
 * the same seven fields as SubscribeInfo, but serviceName and serviceImg here are called name and
 * imgUrl there. Moving one into the other therefore goes field by field through SubscribeInfo's
 * setters.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /app_api/selectExhibitionServiceByUserId: the services the user follows.
 */
public class SubscribeExhibitionInfo {

    private boolean success;
    private String errorDetail;
    /**
     * Null when the reply lacks it; no empty list is put in its place.
     */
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
     * One followed service. level, type and status decide how and whether it opens.
     */
    public static class DataBean {

        private int serviceId;
        private String serviceName;
        private String serviceImg;
        private String url;
        /**
         * level, type and status are ints, so values the reply lacks read as 0.
         */
        private int level;
        private int type;
        private int status;

        public int getServiceId() {
            return serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceImg() {
            return serviceImg;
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

        public int getStatus() {
            return status;
        }
    }
}
