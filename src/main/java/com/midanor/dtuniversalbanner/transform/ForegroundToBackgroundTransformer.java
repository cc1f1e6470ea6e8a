/*
 * Transforms only the outgoing page in [-1, 0): its translation keeps it in place while it shrinks
 * toward 0.5 and fades. Position -0.4 gives scale 0.8 and alpha 0.6. Other positions reset the
 * page, so it returns to centre with no leftover scale.
 */
package com.midanor.dtuniversalbanner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 离开的页面留在原处缩小退到后方，进入的页面正常滑入
 */
public class ForegroundToBackgroundTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        if (position < 0 && position >= -1) {
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 + position);
            page.setTranslationX(-page.getWidth() * position);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1 + position);
        } else {
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setAlpha(1);
        }
    }
}
