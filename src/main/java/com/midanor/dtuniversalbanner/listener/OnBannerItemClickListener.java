/*
 * Single-method callback, so an anonymous class or lambda can supply it.
 */
package com.midanor.dtuniversalbanner.listener;

/**
 * 轮播图条目点击监听，position 为数据中的真实位置
 */
public interface OnBannerItemClickListener {
    void onBannerItemClickListener(int position);
}
