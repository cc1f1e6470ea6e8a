/*
 * Maps the user-type service reply into an envelope around a list of named groups. Each group
 * holds ServiceInfo.DataBean.ExhibitionServiceBean entries, so a change to that class alters this
 * reply too.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /app_api/selectServiceByUserType: the service groups for persons or for legal persons.
 */
public class UserTypeServiceInfo {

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

    /**
     * One group. Its services have the same fields as those of an exhibition.
     */
    public static class DataBean {

        private String name;
        /**
         * Null when a group arrives without services.
         */
        private List<ServiceInfo.DataBean.ExhibitionServiceBean> serviceList;

        public String getName() {
            return name;
        }

        public List<ServiceInfo.DataBean.ExhibitionServiceBean> getServiceList() {
            return serviceList;
        }
    }
}
