/*
 * Pins each page at the centre and turns it up to 180 degrees about the horizontal axis, showing
 * only pages within half a page; camera distance scales with height.
 */
package com.midanor.dtuniversalbanner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 绕水平轴翻转
 */
public class FlipVerticalTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setCameraDistance(page.getHeight() * 20f);
        page.setTranslationX(-page.getWidth() * p);
        page.setRotationX(-180f * p);
        page.setAlpha(Math.abs(p) < 0.5f ? 1f : 0f);
    }
}
