/*
 * Holds one group of epidemic-prevention services for display: a group name and its entries, each
 * with a name, a drawable icon id and a URL. The class has only getters and setters with no
 * checks, so data stays null until setData is called and serviceImgId stays 0 until it is set.
 */
package com.midanor.awjgovernment.bean;

import java.util.List;

/**
 * 防疫服务的一组：组名和组内的服务
 */
public class AntiepidemicServiceInfo {
    private String groupName;
    private List<DataBean> data;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One service entry. Its icon comes from the app's own drawables by id, not from a URL, while
     * serviceUrl is stored exactly as given.
     */
    public static class DataBean {
        private String serviceName;
        /**
         * 图标的 drawable 资源 id
         */
        private int serviceImgId;
        private String serviceUrl;

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public int getServiceImgId() {
            return serviceImgId;
        }

        public void setServiceImgId(int serviceImgId) {
            this.serviceImgId = serviceImgId;
        }

        public String getServiceUrl() {
            return serviceUrl;
        }

        public void setServiceUrl(String serviceUrl) {
            this.serviceUrl = serviceUrl;
        }
    }
}
