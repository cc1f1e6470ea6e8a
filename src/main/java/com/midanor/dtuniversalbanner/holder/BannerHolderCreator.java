package com.midanor.dtuniversalbanner.holder;

/**
 * 自定义ViewHolder的创建类
 */
public interface BannerHolderCreator<BannerHolder> {
    /**
     * @return 自定义的ViewHolder
     */
    BannerHolder createHolder();
}
