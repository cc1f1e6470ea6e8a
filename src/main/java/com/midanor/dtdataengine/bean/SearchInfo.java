/*
 * Maps the search reply into an envelope holding one DataBean, which lists ResultsBean groups.
 * Each group is tagged by a category code and carries its HitsBean entries. A single HitsBean
 * class serves every category, so fields a category does not send stay at Java defaults: null for
 * strings and 0 for ints. Only HitsBean is Serializable; the outer classes are not.
 */
package com.midanor.dtdataengine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the search call: the hits grouped by category, plus what to show when nothing matched.
 */
public class SearchInfo {

    private boolean success;
    private String errorDetail;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the reply sends no results, the Java default.
         */
        private List<ResultsBean> results;
        /**
         * Picture for the empty result; when blank the screen uses its own.
         */
        private String emptyUrl;
        /**
         * Text shown with the empty result; null when the reply lacks it.
         */
        private String emptyDescription;

        public List<ResultsBean> getResults() {
            return results;
        }

        public String getEmptyUrl() {
            return emptyUrl;
        }

        public String getEmptyDescription() {
            return emptyDescription;
        }

        public static class ResultsBean {

            /**
             * "01" services, "03" news.
             */
            private String categoryCode;
            /**
             * One HitsBean per match; null when the reply sends no hits for the category.
             */
            private List<HitsBean> hits;

            public String getCategoryCode() {
                return categoryCode;
            }

            public List<HitsBean> getHits() {
                return hits;
            }

            /**
             * One hit. Services fill serviceName and the opening fields (level, type, status,
             * serviceId); news fill title. Serializable because the result screens keep hits in
             * serializable holders.
             */
            public static class HitsBean implements Serializable {

                /**
                 * Shared by both categories. For a service it is read together with level, type
                 * and status.
                 */
                private String url;
                private String serviceName;
                private String title;
                /**
                 * level, type, status and serviceId are primitives, so a news hit that lacks them
                 * reads each as 0 rather than null. That 0 cannot be told apart from a real zero.
                 */
                private int level;
                private int type;
                private int status;
                private int serviceId;

                public String getUrl() {
                    return url;
                }

                public String getServiceName() {
                    return serviceName;
                }

                public String getTitle() {
                    return title;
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
            }
        }
    }
}
