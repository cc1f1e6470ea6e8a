/*
 * Reads the news categories: the envelope, then under data the categoryList, where each entry is
 * an id and a display name.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of app_api/home/getNewsCategory: the news categories, one tab each.
 */
public class NewsInfo {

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
         * Null when the key is absent; guard it before building the tabs.
         */
        private List<CategoryListBean> categoryList;

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public static class CategoryListBean {

            /**
             * Category id, passed back as categoryId when the news list is fetched.
             */
            private String id;
            /**
             * Display name for the tab; the id, not this name, identifies the category.
             */
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
