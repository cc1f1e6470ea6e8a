/*
 * Turns off swipe paging while mNoScroll is true, as it is from construction; the flag is read on
 * every touch event, so flipping it takes effect at the next one.
 */
package com.midanor.dtview.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 默认不能左右滑动的 ViewPager，只能用 setCurrentItem 切页；setNoScroll(false) 恢复滑动
 */
public class NoScrollViewPager extends ViewPager {
    private boolean mNoScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off, && skips super, so the pager neither intercepts its children's touches
        // nor starts a drag.
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onTouchEvent(ev);
    }
}
