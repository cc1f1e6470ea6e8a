/*
 * Maps the exhibitions of a category into an envelope around a list of DataBean, each an
 * exhibition with display fields and its ExhibitionServiceBean entries. Unlike the other replies,
 * two setters exist here. setData lets the envelope hold a list built elsewhere, and setTagImg
 * lets one service's badge be replaced after parsing. UserTypeServiceInfo reuses
 * ExhibitionServiceBean, so a field change here changes that reply too.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /app_api/selectServiceByExhibitionCategoryId: the exhibitions of a category, each with
 * its services. The home page also builds one itself to hand a filtered exhibition list to a
 * binder.
 */
public class ServiceInfo {

    /**
     * success and errorDetail stay false and null on an envelope filled through setData, because
     * only data has a setter.
     */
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
     * Stores the given list reference with no copy, so a caller that later changes the list also
     * changes what getData returns.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One exhibition: a titled group of services.
     */
    public static class DataBean {

        /**
         * Kept as text, unlike the int ids of services.
         */
        private String exhibitionId;
        private String exhibitionName;
        private String exhibitionImg;
        private String exhibitionIntro;
        /**
         * Colour of the title as "#RRGGBB", or null for the default.
         */
        private String color;
        /**
         * The services in this exhibition; null when the reply lacks them.
         */
        private List<ExhibitionServiceBean> exhibitionService;

        public String getExhibitionId() {
            return exhibitionId;
        }

        public String getExhibitionName() {
            return exhibitionName;
        }

        public String getExhibitionImg() {
            return exhibitionImg;
        }

        public String getExhibitionIntro() {
            return exhibitionIntro;
        }

        public String getColor() {
            return color;
        }

        public List<ExhibitionServiceBean> getExhibitionService() {
            return exhibitionService;
        }

        /**
         * One service of an exhibition. level, type and status decide how and whether it opens.
         */
        public static class ExhibitionServiceBean {

            /**
             * Id of this entry in the exhibition, not the service id.
             */
            private int id;
            /**
             * The same serviceId field appears in SubscribeInfo and the other service beans, so it
             * is the value they share. id is not shared.
             */
            private int serviceId;
            private String serviceName;
            private String serviceImg;
            /**
             * Alternative icon; when blank serviceImg is shown.
             */
            private String serviceExtraImg;
            private String intro;
            private String url;
            /**
             * level, type and status are ints with no value set here, so a service the reply sends
             * without them reads 0 for each.
             */
            private int level;
            private int type;
            private int status;
            /**
             * Badge picture over the icon, blank for none.
             */
            private String tagImg;
            /**
             * Changes when a new badge is published, so a badge the user has seen can show again.
             */
            private String tagVersion;
            /**
             * 1 when the badge goes away after the first tap.
             */
            private int isFlash;

            public int getId() {
                return id;
            }

            public int getServiceId() {
                return serviceId;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getServiceImg() {
                return serviceImg;
            }

            public String getServiceExtraImg() {
                return serviceExtraImg;
            }

            public String getIntro() {
                return intro;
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

            public String getTagImg() {
                return tagImg;
            }

            /**
             * Replaces the badge picture on this object only; tagVersion keeps the value the
             * server sent.
             */
            public void setTagImg(String tagImg) {
                this.tagImg = tagImg;
            }

            /**
             * Null when the reply lacks a version.
             */
            public String getTagVersion() {
                return tagVersion;
            }

            /**
             * Reads 0 when the reply lacks the flag, the int default.
             */
            public int getIsFlash() {
                return isFlash;
            }
        }
    }
}
