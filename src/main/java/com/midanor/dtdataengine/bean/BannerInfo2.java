/*
 * Maps a reply in which data is an object holding bannerContentList rather than a bare array. Each
 * banner here keeps only its title, image url and target url.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /bannerContent/searchBannerContent read in the grouped form.
 */
public class BannerInfo2 {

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
         * Null when the key is absent, so callers need two null checks: first data, then this
         * list.
         */
        private List<BannerContentListBean> bannerContentList;

        public List<BannerContentListBean> getBannerContentList() {
            return bannerContentList;
        }

        public static class BannerContentListBean {

            private String contentTitle;
            private String imgUrl;
            private String url;

            public String getContentTitle() {
                return contentTitle;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
