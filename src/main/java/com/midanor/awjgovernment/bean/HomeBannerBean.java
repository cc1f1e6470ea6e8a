/*
 * Wraps the banner list for one home-page row so the whole list can be bound as a single item; the
 * list is held as given and is null until set.
 */
package com.midanor.awjgovernment.bean;

import com.midanor.dtdataengine.bean.BannerInfo;

import java.util.List;

/**
 * 首页轮播图一行的数据
 */
public class HomeBannerBean {
    private List<BannerInfo.DataBean> bannerList;

    public List<BannerInfo.DataBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerInfo.DataBean> bannerList) {
        this.bannerList = bannerList;
    }
}
