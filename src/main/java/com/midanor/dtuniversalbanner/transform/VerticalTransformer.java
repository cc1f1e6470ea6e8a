/*
 * Within one page of centre, the translation undoes the horizontal slide and replaces it with the
 * same fraction of the height, so position 0.5 moves half a page down. Farther pages are hidden.
 */
package com.midanor.dtuniversalbanner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 竖直翻页：抵消水平位移，改为上下移动
 */
public class VerticalTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position >= -1 && position <= 1) {
            page.setAlpha(1);
            page.setTranslationX(-page.getWidth() * position);
            page.setTranslationY(page.getHeight() * position);
        } else {
            page.setAlpha(0);
        }
    }
}
