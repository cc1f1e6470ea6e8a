/*
 * Transforms only the incoming page in (0, 1]: its translation holds it in place while scale rises
 * from 0.75 to 1 and alpha from 0 to 1. Position 0.2 gives scale 0.95 and alpha 0.8. Other pages
 * are reset.
 */
package com.midanor.dtuniversalbanner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 景深：离开的页面正常滑出，进入的页面在原处由小变大、由淡变实
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position > 0 && position <= 1) {
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setAlpha(1 - position);
            page.setTranslationX(-page.getWidth() * position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        }
    }
}
