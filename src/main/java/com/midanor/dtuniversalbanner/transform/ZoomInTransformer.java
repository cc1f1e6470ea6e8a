/*
 * Scale grows and alpha falls with distance up to one page: at 0.5 away they are 1.25 and 0.5, and
 * a page or more away is invisible at 1.5.
 */
package com.midanor.dtuniversalbanner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 放大：离开的页面一边滑出一边放大变淡
 */
public class ZoomInTransformer implements ViewPager.PageTransformer {

    private static final float MAX_EXTRA_SCALE = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        float p = Math.min(1f, Math.abs(position));
        float scale = 1f + MAX_EXTRA_SCALE * p;
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - p);
    }
}
