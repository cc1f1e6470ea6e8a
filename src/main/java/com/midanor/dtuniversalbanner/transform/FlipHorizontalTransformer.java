/*
 * Translation pins every page at the centre while rotation sweeps 180 degrees per page, so pages
 * overlap; alpha shows only the one within half a page.
 */
package com.midanor.dtuniversalbanner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 绕竖直轴翻转
 */
public class FlipHorizontalTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setCameraDistance(page.getWidth() * 20f);
        page.setTranslationX(-page.getWidth() * p);
        page.setRotationY(180f * p);
        // 翻过一半后背面不可见
        page.setAlpha(Math.abs(p) < 0.5f ? 1f : 0f);
    }
}
