/*
 * Holds a reply whose data is a flat list of banner records, each with a title, an image url, a
 * target url, an integer link type and a page id. Values come only from deserialization.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /bannerContent/searchBannerContent: the home page banners.
 */
public class BannerInfo {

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

    public static class DataBean {

        private String contentTitle;
        private String imgUrl;
        private String url;
        /**
         * 4 opens the visualization page for pageInfoId.
         */
        private int urlType;
        private String pageInfoId;

        public String getContentTitle() {
            return contentTitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUrl() {
            return url;
        }

        /**
         * An absent key reads as 0, which never matches 4, so such a banner is not treated as a
         * visualization link.
         */
        public int getUrlType() {
            return urlType;
        }

        public String getPageInfoId() {
            return pageInfoId;
        }
    }
}
