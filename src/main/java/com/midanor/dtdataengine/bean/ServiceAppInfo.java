/*
 * Maps the city's service list into an envelope whose data is a list of ServiceAppInfoBean. Each
 * ServiceAppInfoBean pairs a ServiceCategoryDataBoBean, which carries only the category name, with
 * that category's ServiceAppBean entries.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /app_api/selectServiceGroupByCategoryId: all services of a city, grouped by category.
 */
public class ServiceAppInfo {

    private boolean success;
    private String errorDetail;
    /**
     * Null, the Java default, when the reply has no data.
     */
    private List<ServiceAppInfoBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public List<ServiceAppInfoBean> getData() {
        return data;
    }

    /**
     * One category and its services.
     */
    public static class ServiceAppInfoBean {

        /**
         * Holds the category name only; null when a group arrives without category data.
         */
        private ServiceCategoryDataBoBean serviceCategoryDataBo;
        /**
         * Null when a category arrives without services, the Java default.
         */
        private List<ServiceAppBean> serviceInfoDos;

        public ServiceCategoryDataBoBean getServiceCategoryDataBo() {
            return serviceCategoryDataBo;
        }

        public List<ServiceAppBean> getServiceInfoDos() {
            return serviceInfoDos;
        }

        public static class ServiceCategoryDataBoBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * One service. level, type and status decide how and whether it opens.
         */
        public static class ServiceAppBean {

            /**
             * serviceId, level, type and status are ints, so any value the reply lacks reads as 0
             * rather than null.
             */
            private int serviceId;
            private String serviceName;
            private String img;
            private String url;
            private int level;
            private int type;
            private int status;

            public int getServiceId() {
                return serviceId;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getImg() {
                return img;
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
}
