/*
 * Clamps position to [-1, 1] and turns pages up to 90 degrees about their inner edge at the top,
 * with camera distance set to 20 widths to soften the perspective.
 */
package com.midanor.dtuniversalbanner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 立方体内侧旋转
 */
public class CubeInTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setCameraDistance(page.getWidth() * 20f);
        page.setPivotX(p > 0 ? 0 : page.getWidth());
        page.setPivotY(0);
        page.setRotationY(-90f * p);
    }
}
