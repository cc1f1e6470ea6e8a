/*
 * Scales both axes by 1 minus the distance from centre, anchored on the outer edge: position 0.3
 * gives 0.7 anchored right, and pages a page or more away vanish.
 */
package com.midanor.dtuniversalbanner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 以靠近屏幕的一边为轴整页缩放
 */
public class ScaleInOutTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(0f, 1f - Math.abs(position));
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
