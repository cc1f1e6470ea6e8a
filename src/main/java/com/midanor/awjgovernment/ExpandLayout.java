/*
 * Vertical LinearLayout used as a container.
 */
package com.midanor.awjgovernment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 关怀模式页面中可展开/收起的区域容器
 */
public class ExpandLayout extends LinearLayout {

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so it overrides any orientation given in XML; the shorter constructors
        // chain here, so every creation path ends up vertical.
        setOrientation(VERTICAL);
    }
}
