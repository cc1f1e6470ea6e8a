/*
 * Read by PageIndicatorView when scrolling and drawing, to choose where the selected dot is
 * placed.
 */
package com.midanor.dtuniversalbanner.indicator.animation;

/**
 * 指示器切换效果：NONE 选中点直接跳到新页，SLIDE 选中点随翻页滑动
 */
public enum AnimationType {
    NONE,
    SLIDE
}
