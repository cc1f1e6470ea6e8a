/*
 * Full-width variant of GalleryBanner that removes the side gutters and always pages through the
 * typed branch of the parent's setPages.
 */
package com.midanor.dtuniversalbanner.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;

import java.util.List;

/**
 * 通栏轮播图：页面占满整个宽度，翻页效果由 TransformerType 指定
 */
public class ServiceBanner<T> extends GalleryBanner<T> {

    public ServiceBanner(Context context) {
        this(context, null);
    }

    public ServiceBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A zero margin replaces the 30 dp gutters set by the parent constructor, so pages span
        // the whole width.
        setPageSideMargin(0);
    }

    @Override
    public ServiceBanner<T> setPages(BannerHolderCreator holderCreator, List<T> datas, TransformerType type) {
        // Mapping null to DEFAULT means the parent's gallery branch is never taken here.
        super.setPages(holderCreator, datas, type == null ? TransformerType.DEFAULT : type);
        return this;
    }
}
