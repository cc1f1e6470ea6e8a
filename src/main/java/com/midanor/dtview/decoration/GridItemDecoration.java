/*
 * Draws thin divider lines over a RecyclerView's visible children after they are drawn. For each
 * child, it uses the GridLayoutManager's span lookup to find whether the child sits in the last
 * span or the last group. A right line or a bottom line is drawn only where another cell follows.
 * Any other layout manager counts as a single span, so every item except the last gets only a
 * bottom line.
 */
package com.midanor.dtview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：只画格子之间的线，最右一列的右边和最后一行的下边不画（竖向、横向网格都适用）。
 * 不占用条目空间，线画在格子边缘之上。
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    /**
     * Half a dp, but never under 1 px. For example, density 3 gives 1.5 px and density 1 gives 1
     * px.
     */
    private final float mLineWidth;
    /**
     * 线两端各缩进格子边长的比例，0 为画满
     */
    private final float mInset;

    public GridItemDecoration(Context context) {
        this(context, Color.parseColor("#E5E5E5"), 0f);
    }

    protected GridItemDecoration(Context context, int color, float inset) {
        mLineWidth = Math.max(1f, context.getResources().getDisplayMetrics().density * 0.5f);
        mInset = inset;
        mPaint.setColor(color);
        mPaint.setStrokeWidth(mLineWidth);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int spanCount = 1;
        GridLayoutManager.SpanSizeLookup lookup = null;
        boolean horizontal = false;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) parent.getLayoutManager();
            spanCount = grid.getSpanCount();
            lookup = grid.getSpanSizeLookup();
            horizontal = grid.getOrientation() == GridLayoutManager.HORIZONTAL;
        }
        // Group index of the last adapter item. For example, 7 items in 3 columns of span 1 put
        // the last item in group 2, so that row gets no bottom line.
        int lastGroup = lookup == null ? adapter.getItemCount() - 1
                : lookup.getSpanGroupIndex(adapter.getItemCount() - 1, spanCount);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children that are being removed or are not yet bound have no adapter position, so
            // they get no line.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int spanIndex = lookup == null ? 0 : lookup.getSpanIndex(position, spanCount);
            int spanSize = lookup == null ? 1 : lookup.getSpanSize(position);
            int group = lookup == null ? position : lookup.getSpanGroupIndex(position, spanCount);
            // 竖向网格里 span 是列、group 是行；横向网格反过来
            boolean notLastSpan = spanIndex + spanSize < spanCount;
            // Example with 3 columns, item 5, vertical grid: span index 2 plus size 1 reaches 3,
            // so there is no right line. Its group 1 is below 2, so it gets a bottom line.
            boolean notLastGroup = group < lastGroup;
            boolean hasRightLine = horizontal ? notLastGroup : notLastSpan;
            boolean hasBottomLine = horizontal ? notLastSpan : notLastGroup;
            // Adding the translation makes the lines follow items while they animate.
            float left = child.getLeft() + child.getTranslationX();
            float right = child.getRight() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            float bottom = child.getBottom() + child.getTranslationY();
            if (hasRightLine) {
                // Trims each end by mInset of the cell height. For example, 0.2 on a 100 px cell
                // leaves a 60 px line.
                float inset = (bottom - top) * mInset;
                // Offsetting by half the stroke width keeps the line inside the cell's right edge.
                float x = right - mLineWidth / 2;
                c.drawLine(x, top + inset, x, bottom - inset, mPaint);
            }
            if (hasBottomLine) {
                float inset = (right - left) * mInset;
                float y = bottom - mLineWidth / 2;
                c.drawLine(left + inset, y, right - inset, y, mPaint);
            }
        }
    }
}
