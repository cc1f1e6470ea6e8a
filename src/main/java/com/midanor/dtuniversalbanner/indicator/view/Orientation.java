/*
 * Decides in PageIndicatorView whether the dots run along the width or the height.
 */
package com.midanor.dtuniversalbanner.indicator.view;

/**
 * 指示器圆点的排列方向
 */
public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
