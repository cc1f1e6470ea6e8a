/*
 * Holds a reply whose data is a list of application entries, each with an id, a name, image text
 * and a count kept as text. With no setters, values arrive only through deserialization.
 */
package com.midanor.dtdataengine;

import java.util.List;

/**
 * Reply of /app_api/userinfo/getAppAuth: the applications the user has authorized.
 */
public class AuthMessageInfo {

    private boolean success;
    private String errorDetail;
    /**
     * Null if the reply has no array and empty if it sends [], so code that iterates it must
     * handle both.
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

    public static class DataBean {

        /**
         * Number of authorized items, as text.
         */
        private String size;
        private String name;
        /**
         * Comma-separated image urls.
         */
        private String img;
        private String id;

        public String getSize() {
            return size;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getId() {
            return id;
        }
    }
}
