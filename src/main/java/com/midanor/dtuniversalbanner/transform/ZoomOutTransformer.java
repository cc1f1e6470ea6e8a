/*
 * Shrinks and fades a page as it moves off centre, scaling about its middle. Position 0.4 gives
 * scale 0.8 and alpha 0.6; at ±1 or beyond, scale stays 0.5 and alpha 0.
 */
package com.midanor.dtuniversalbanner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩小：离开的页面一边滑出一边缩小变淡
 */
public class ZoomOutTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        float p = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * p;
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - p);
    }
}
