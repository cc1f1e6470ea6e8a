/*
 * Gives every item except the first a fixed top offset and no side or bottom offset; the 10dp gap
 * is converted to pixels once, at construction.
 */
package com.midanor.dtsearch.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtbase.utils.Tools;

/**
 * Separates the result groups (apps, news, third-party, help) with a 10dp gap above each group
 * but the first; the gap shows the list's background.
 */
public class SearchResultDecoration extends RecyclerView.ItemDecoration {

    private final int mGap;

    public SearchResultDecoration() {
        mGap = Tools.dp2px(10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0 gets no gap, and a view whose adapter position is unknown reports -1
        // (NO_POSITION), so it gets none either.
        outRect.set(0, position > 0 ? mGap : 0, 0, 0);
    }
}
