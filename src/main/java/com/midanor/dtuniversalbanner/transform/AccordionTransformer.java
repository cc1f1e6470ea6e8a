/*
 * Scales the width by 1 minus the distance from centre, anchored on the page's outer edge;
 * position -0.25 gives 0.75, pinned at the left.
 */
package com.midanor.dtuniversalbanner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 手风琴：离开的页面向边缘收拢，进入的页面从边缘展开
 */
public class AccordionTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(Math.max(0f, 1f - Math.abs(position)));
    }
}
