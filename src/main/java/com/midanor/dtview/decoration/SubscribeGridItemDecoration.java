/*
 * Reuses GridItemDecoration with its own colour and trims each line by a fifth of the cell at both
 * ends.
 */
package com.midanor.dtview.decoration;

import android.content.Context;
import android.graphics.Color;

/**
 * 订阅网格的分割线：半透明，两端缩进，铺在背景图上也不显突兀
 */
public class SubscribeGridItemDecoration extends GridItemDecoration {

    public SubscribeGridItemDecoration(Context context) {
        super(context, Color.parseColor("#33000000"), 0.2f);
    }
}
