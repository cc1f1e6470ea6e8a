/*
 * Maps the followed-services reply that also describes the trailing "more" entry. The envelope's
 * data is a DataBeanX holding one ExhibitionInfoDoBean and the list of followed services.
 * DataBeanX has its own field named data, so the services sit at getData().getData(). Its DataBean
 * repeats SubscribeExhibitionInfo.DataBean field for field, but it is a distinct class, so the two
 * cannot be passed for one another.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /app_api/selectExhibitionServiceWithMoreByUserId: the services the user follows, plus
 * the name and icons of the "more" entry shown after them.
 */
public class SubscribeExhibitionInfoWithMore {

    private boolean success;
    private String errorDetail;
    private DataBeanX data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Null when the reply has no "more" entry, the Java default.
         */
        private ExhibitionInfoDoBean exhibitionInfoDo;
        private List<DataBean> data;

        public ExhibitionInfoDoBean getExhibitionInfoDo() {
            return exhibitionInfoDo;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * The "more" entry.
         */
        public static class ExhibitionInfoDoBean {

            private String name;
            private String img;
            /**
             * The entry's second icon beside img; both stay null when the reply lacks them.
             */
            private String moreImg;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getMoreImg() {
                return moreImg;
            }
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
             * level, type and status are ints, so a service sent without them reads each as 0.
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
}
