/*
 * Moves the incoming page in (0, 1] back by half its travel, so at position 0.6 it sits 0.3 widths
 * right of centre; other pages are reset.
 */
package com.midanor.dtuniversalbanner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 抽屉：离开的页面整页滑出，下面的页面以一半的速度被拉出
 */
public class DrawerTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position > 0 && position <= 1) {
            page.setTranslationX(-page.getWidth() * position * 0.5f);
        } else {
            page.setTranslationX(0);
        }
    }
}
