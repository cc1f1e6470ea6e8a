/*
 * Reads one page of a category's news: the envelope, then data as a list of articles with a title,
 * link, publish time, source and cover picture, the same fields as the hot news entries.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of app_api/home/newsList: one page of the news of a category.
 */
public class NewsListInfo {

    private boolean success;
    private String errorDetail;
    /**
     * Null when the key is absent; guard it before appending the page.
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

        private String title;
        private String url;
        /**
         * Kept as the string sent; nothing here parses it.
         */
        private String publishTime;
        /**
         * Source of the article.
         */
        private String excerpter;
        /**
         * Cover picture URL.
         */
        private String pic1;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getExcerpter() {
            return excerpter;
        }

        public String getPic1() {
            return pic1;
        }
    }
}
