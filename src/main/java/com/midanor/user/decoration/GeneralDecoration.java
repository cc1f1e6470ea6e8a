/*
 * Draws solid-colour separator bars on top of a RecyclerView's children, choosing the drawing
 * routine from the layout manager type each time onDrawOver runs. Colour, bar thickness, end
 * paddings and the drawLast flag are collected by the nested Builder and fixed at construction,
 * and init parses the colour into a single shared Paint. Linear lists get one bar per child, along
 * the bottom edge for vertical lists or the right edge for horizontal ones. Grids combine a
 * right-edge bar per child with bottom-edge bars. doGridLayout stores the span count in mSpanCount
 * before every grid draw, and the row arithmetic in drawHorizontal reads it.
 */
package com.midanor.user.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.midanor.dtbase.utils.Tools;

public class GeneralDecoration extends RecyclerView.ItemDecoration {
    private String mColor;
    private boolean mDrawLast;
    /**
     * Thickness of every bar in pixels. Each rectangle ends exactly on the child's outer edge plus
     * its margin and extends this far back into the child, so bars overlap item content rather
     * than sitting in a gap.
     */
    private float mDecorationWidth;
    /**
     * End insets for bars, in pixels. Left and right shorten horizontal bars, and top and bottom
     * shorten vertical bars.
     */
    private int mPaddingLeft, mPaddingRight;
    private int mPaddingTop, mPaddingBottom;
    private Paint mPaint;

    //设置列数
    private int mSpanCount;

    /**
     * Package-private, so instances come from Builder.build(). Each size passes through
     * Tools.px2dp and then Tools.dp2px, and the paddings are stored as the int results.
     */
    GeneralDecoration(String color, boolean drawLast, float decorationWidth, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.mColor = color;
        this.mDrawLast = drawLast;
        float value_paddingLeft = Tools.px2dp(paddingLeft);
        float value_paddingTop = Tools.px2dp(paddingTop);
        float value_paddingRight = Tools.px2dp(paddingRight);
        float value_paddingBottom = Tools.px2dp(paddingBottom);
        float value_decorationWidth = Tools.px2dp(decorationWidth);

        mPaddingLeft = Tools.dp2px(value_paddingLeft);
        mPaddingTop = Tools.dp2px(value_paddingTop);
        mPaddingRight = Tools.dp2px(value_paddingRight);
        mPaddingBottom = Tools.dp2px(value_paddingBottom);
        mDecorationWidth = Tools.dp2px(value_decorationWidth);

        init();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
     * Builder.color value fails inside build() rather than at draw time.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor(mColor));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            doGridLayout(c, parent, gridLayoutManager);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            doStaggeredGridLayout(c, parent, staggeredGridLayoutManager);
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            doLinearLayout(c, parent, linearLayoutManager);
        }
    }


    private void doGridLayout(Canvas c, RecyclerView parent, GridLayoutManager layoutManager) {
        int orientation = layoutManager.getOrientation();
        // Read on every pass so that a span count changed at runtime is picked up before
        // drawHorizontal uses it.
        mSpanCount = layoutManager.getSpanCount();
        if (orientation == GridLayoutManager.HORIZONTAL) {
            drawGridHorizontal(c, parent, mDrawLast, mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        } else {
            drawGridVertical(c, parent, mDrawLast, mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        }
    }

    private void doStaggeredGridLayout(Canvas c, RecyclerView parent, StaggeredGridLayoutManager layoutManager) {
    }

    private void doLinearLayout(Canvas c, RecyclerView parent, LinearLayoutManager layoutManager) {
        int orientation = layoutManager.getOrientation();
        // horizontal lists get vertical separators, vertical lists get horizontal ones
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawLinearLayoutVertical(c, parent, mDrawLast, mPaddingTop, mPaddingBottom);
        } else {
            drawLinearLayoutHorizontal(c, parent, mDrawLast, mPaddingLeft, mPaddingRight);
        }

    }

    /**
     * Draws a vertical bar on each child's right edge, inset from the top and bottom. It walks
     * only the children currently attached to the RecyclerView, so the "last" child skipped when
     * drawLast is false is the last attached view, not necessarily the last adapter item.
     */
    private void drawLinearLayoutVertical(Canvas c, RecyclerView parent, boolean drawLast, int paddingTop, int paddingBottom) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (!drawLast && i + 1 == childCount) {
                break;
            }
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child with right 300, rightMargin 0 and mDecorationWidth 2 gets a bar
            // from x=298 to x=300.
            int left = (int) (child.getRight() + params.rightMargin - mDecorationWidth);
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() + params.bottomMargin + paddingTop;
            int bottom = child.getBottom() + params.bottomMargin - paddingBottom;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * Draws a bar along each child's bottom edge that spans the child's width minus paddingLeft
     * and paddingRight. The last attached child is skipped unless drawLast is set.
     */
    private void drawLinearLayoutHorizontal(Canvas c, RecyclerView parent, boolean drawLast, int paddingLeft, int paddingRight) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (!drawLast && i + 1 == childCount) {
                break;
            }
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            float left = child.getLeft() + params.leftMargin + paddingLeft;
            float right = child.getRight() + params.rightMargin - paddingRight;
            // Example: bottom 120, bottomMargin 4 and width 2 give a bar from y=122 to y=124.
            float top = child.getBottom() + params.bottomMargin - mDecorationWidth;
            float bottom = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }


    /**
     * Vertical grids: a right-edge bar on every child, then bottom bars computed row by row so
     * that the final row can be skipped as a whole.
     */
    private void drawGridVertical(Canvas c, RecyclerView parent, boolean drawLast, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        drawLinearLayoutVertical(c, parent, drawLast, paddingTop, paddingBottom);
        drawHorizontal(c, parent, drawLast, paddingLeft, paddingRight);
    }

    /**
     * Horizontal grids: right-edge bars, then a bottom bar under every child through the
     * five-argument overload, which Java selects by its parameter count.
     */
    private void drawGridHorizontal(Canvas c, RecyclerView parent, boolean drawLast, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        drawLinearLayoutVertical(c, parent, drawLast, paddingTop, paddingBottom);
        drawGridHorizontal(c, parent, drawLast, paddingLeft, paddingRight);
    }

    /**
     * Bottom bars for a vertical grid. rowCount is childCount divided by spanCount, rounded up,
     * and rowNumber is the 1-based row of child i, so the loop stops at the first child of the
     * last row unless drawLast is set. Example: 7 children with 3 spans give rowCount 3. Child i=6
     * has rowNumber 3, so without drawLast only children 0 to 5 get bars.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent, boolean drawLast, int paddingLeft, int paddingRight) {
        int childCount = parent.getChildCount();
        int spanCount = mSpanCount;
        int rowCount = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
        for (int i = 0; i < childCount; i++) {
            int rowNumber = (i + 1) % mSpanCount == 0 ? (i + 1) / mSpanCount : (i + 1) / mSpanCount + 1;
            if (rowNumber == rowCount && !drawLast) {
                break;
            }
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            float left = child.getLeft() + params.leftMargin;
            float right = child.getRight() + params.rightMargin;
            float top = child.getBottom() + params.bottomMargin - mDecorationWidth;
            float bottom = child.getBottom() + params.bottomMargin;
            // A remainder of 1 marks the first column, which alone receives the left inset.
            if ((i + 1) % mSpanCount == 1) {
                left += paddingLeft;
            }
            // A remainder of 0 marks the last column, which alone receives the right inset, so a
            // row's bars together span the row minus both paddings.
            if ((i + 1) % mSpanCount == 0) {
                right -= paddingRight;
            }
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * Draws a bottom bar under each attached child, applying both paddings to every child rather
     * than only to the outer columns.
     */
    private void drawGridHorizontal(Canvas c, RecyclerView parent, boolean drawLast, int paddingLeft, int paddingRight) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if ((i + 1 > childCount) && !drawLast) {
                break;
            }
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            float left = child.getLeft() + params.leftMargin + paddingLeft;
            float right = child.getRight() + params.rightMargin - paddingRight;
            float top = child.getBottom() + params.bottomMargin - mDecorationWidth;
            float bottom = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * Fluent builder: each setter returns this for chaining, and build() passes the values in the
     * constructor's order of left, top, right, bottom. Without setters the result is a 2-unit bar
     * in the default colour, with no padding and no bar after the last item.
     */
    public static class Builder {
        //默认颜色 静灰
        private static final String DEFAULT_COLOR = "#F1F3F4";
        private String mColor = DEFAULT_COLOR;
        private boolean mDrawLast = false;
        /**
         * Given in the same units as the paddings and passed through the same conversion in the
         * constructor.
         */
        private float mDecorationWidth = (float) 2.0;
        private int mPaddingLeft = 0, mPaddingRight = 0;
        private int mPaddingTop = 0, mPaddingBottom = 0;

        /**
         * @param colorString like #FFFFFF #ffffff 必须为这种形式 或者参考 Color.parseColor(String color) 的要求
         *                    默认颜色为静灰 #F1F3F4
         */
        public Builder color(String colorString) {
            this.mColor = colorString;
            return this;
        }

        /**
         * @param drawLast 是否绘制最后一项的底部或右部  默认为false 不绘制
         */
        public Builder drawLast(boolean drawLast) {
            this.mDrawLast = drawLast;
            return this;
        }

        /**
         * @param width 默认为2.0
         */
        public Builder decorationWidth(float width) {
            this.mDecorationWidth = width;
            return this;
        }

        public Builder paddingLeft(int paddingLeft) {
            this.mPaddingLeft = paddingLeft;
            return this;
        }

        public Builder paddingTop(int paddingTop) {
            this.mPaddingTop = paddingTop;
            return this;
        }

        public Builder paddingRight(int paddingRight) {
            this.mPaddingRight = paddingRight;
            return this;
        }

        public Builder paddingBottom(int paddingBottom) {
            this.mPaddingBottom = paddingBottom;
            return this;
        }

        public GeneralDecoration build() {
            return new GeneralDecoration(mColor, mDrawLast, mDecorationWidth, mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        }
    }
}
