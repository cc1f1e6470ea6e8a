/*
 * Cancels the slide only for the incoming page in (0, 1], holding it at the centre; all other
 * pages move normally.
 */
package com.midanor.dtuniversalbanner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 堆叠：离开的页面滑出，进入的页面原地待在下面
 */
public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position > 0 && position <= 1 ? -page.getWidth() * position : 0);
    }
}
