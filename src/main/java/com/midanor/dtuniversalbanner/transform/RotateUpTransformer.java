/*
 * Tilts pages up to 15 degrees about the top centre with the sign reversed, so pages on the right
 * lean counter-clockwise; position is clamped to one page.
 */
package com.midanor.dtuniversalbanner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 以顶边中点为轴摆动
 */
public class RotateUpTransformer implements ViewPager.PageTransformer {

    private static final float MAX_ROTATION = 15f;

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(0);
        page.setRotation(-MAX_ROTATION * p);
    }
}
