/*
 * Lists the page effects that setPages can pass to the pager. ServiceBanner substitutes DEFAULT
 * when none is given.
 */
package com.midanor.dtuniversalbanner.view;

/**
 * 轮播图翻页效果，DEFAULT 为普通平移
 */
public enum TransformerType {
    DEFAULT,
    ACCORDION,
    BACKGROUND_TO_FOREGROUND,
    CUBE_IN,
    CUBE_OUT,
    DEPTH_PAGE,
    DRAWER,
    FLIP_HORIZONTAL,
    FLIP_VERTICAL,
    FOREGROUND_TO_BACKGROUND,
    ROTATE_DOWN,
    ROTATE_UP,
    SCALE_IN_OUT,
    STACK,
    TABLET,
    ZOOM_IN,
    ZOOM_OUT_SLIDE,
    ZOOM_OUT,
    VERTICAL,
    PARALLAX
}
