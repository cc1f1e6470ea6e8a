/*
 * The adapter builds a new implementation for each page, calls createView once, then calls
 * updateView once with the wrapped data index.
 */
package com.midanor.dtuniversalbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播图中一页的视图：createView 创建页面，updateView 把该页的数据绑定上去
 */
public interface BannerHolder<T> {

    View createView(Context context);

    /**
     * @param position 数据中的真实位置
     */
    void updateView(Context context, int position, T data);
}
