/*
 * The offset is half the page's distance, clamped to one page, so position 0.4 gives -0.2 widths.
 * In a ViewGroup with children, each child moves and the page frame still slides normally;
 * otherwise the page itself moves.
 */
package com.midanor.dtuniversalbanner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 视差：页面内容以一半的速度跟随页面移动
 */
public class ParallaxTransformer implements ViewPager.PageTransformer {
    private static final float PARALLAX = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        float offset = -page.getWidth() * p * PARALLAX;
        if (page instanceof ViewGroup && ((ViewGroup) page).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) page;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setTranslationX(offset);
            }
        } else {
            page.setTranslationX(offset);
        }
    }
}
