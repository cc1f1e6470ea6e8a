/*
 * Holds a reply with a success flag, an error text and a list of service records, each with an id,
 * a name, a url and three integer codes. There are no setters, so values come only from
 * deserialization.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of app_api/selectServiceInfoByIdArr: the services matching the requested ids.
 */
public class AppInfo {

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

        private String url;
        /**
         * Minimum user level needed to open the service.
         */
        private int level;
        /**
         * type and status are raw integers; nothing in this class says which values are valid, and
         * an absent key reads as 0.
         */
        private int type;
        private int status;
        private int serviceId;
        private String serviceName;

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

        public int getServiceId() {
            return serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }
    }
}
