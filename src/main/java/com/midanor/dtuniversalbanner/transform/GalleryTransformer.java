/*
 * Scale and alpha fall linearly up to one page away, pivoting on the edge facing the centre: at
 * 0.5 away they are 0.925 and 0.8; farther pages stay at 0.85 and 0.6.
 */
package com.midanor.dtuniversalbanner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 画廊：当前页完整显示，两侧露出的页面缩小变淡
 */
public class GalleryTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        float p = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * p;
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * p);
    }
}
