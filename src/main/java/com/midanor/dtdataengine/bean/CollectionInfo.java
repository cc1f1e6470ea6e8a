/*
 * Holds a reply nested three deep. The outer data object carries a count and a list of entries;
 * each entry carries an id, a type, a creation time and its own data object with title, image, url
 * and record id. No setter exists, so values come only from deserialization.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /app_api/collection/select: the user's collected items.
 */
public class CollectionInfo {

    private boolean success;
    private String errorDetail;
    private DataBeanXX data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public DataBeanXX getData() {
        return data;
    }

    public static class DataBeanXX {

        /**
         * Holds one page, so its size can be below total, and a caller compares the two to see
         * whether more remain; for example, with total 25 and 10 items loaded, 15 remain.
         */
        private List<DataBeanX> data;
        /**
         * Number of collected items on the server, across all pages.
         */
        private int total;

        public List<DataBeanX> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }

        public static class DataBeanX {

            /**
             * id is the collection entry's own key, a separate field from recordId in the nested
             * data.
             */
            private int id;
            /**
             * 1 news, 2 and 5 subjects, 6 activities.
             */
            private int type;
            private String createAt;
            private DataBean data;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getCreateAt() {
                return createAt;
            }

            public DataBean getData() {
                return data;
            }

            public static class DataBean {

                private String title;
                private String img;
                private String publishTime;
                private String excerpter;
                private String url;
                /**
                 * recordId is an int, so a missing key yields 0 rather than null.
                 */
                private int recordId;

                public String getTitle() {
                    return title;
                }

                public String getImg() {
                    return img;
                }

                public String getPublishTime() {
                    return publishTime;
                }

                public String getExcerpter() {
                    return excerpter;
                }

                public String getUrl() {
                    return url;
                }

                public int getRecordId() {
                    return recordId;
                }
            }
        }
    }
}
