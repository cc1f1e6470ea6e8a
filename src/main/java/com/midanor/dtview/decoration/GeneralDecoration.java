package com.midanor.dtview.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

import com.midanor.dtbase.utils.Tools;

/**
 * Paints dividers over the attached children. This class reserves no item offsets, so each divider
 * covers the edge pixels of its child.
 */
public class GeneralDecoration extends RecyclerView.ItemDecoration {
    /**
     * draw color
     */
    private Paint mPaint;
    /**
     * the RecyclerView has spanCount
     */
    private int mSpanCount;
    /**
     * the decoration color to parse
     */
    private String mColor;
    /**
     * the if need draw last item bottom divider
     */
    private boolean mDrawLast;
    /**
     * divider padding
     */
    private int mPaddingLeft;
    private int mPaddingTop;
    private int mPaddingRight;
    private int mPaddingBottom;
    /**
     * the divider height
     */
    private float mDecorationWidth;

    /**
     * build by Builder
     * @param color             the divider color
     * @param drawLast          is draw the last divider
     * @param widthOfDecoration the item decoration width
     * @param left              the left padding value
     * @param top               the top padding value
     * @param right             the right padding value
     * @param bottom            the bottom padding value
     */
    GeneralDecoration(String color, boolean drawLast, float widthOfDecoration, int left, int top, int right, int bottom) {
        this.mColor = color;
        this.mDrawLast = drawLast;
        float paddingLeft = Tools.px2dp(left);
        float paddingTop = Tools.px2dp(top);
        float paddingRight = Tools.px2dp(right);
        float paddingBottom = Tools.px2dp(bottom);
        float decorationWidth = Tools.px2dp(widthOfDecoration);
        this.mPaddingLeft = Tools.dp2px(paddingLeft);
        this.mPaddingTop = Tools.dp2px(paddingTop);
        this.mPaddingRight = Tools.dp2px(paddingRight);
        this.mPaddingBottom = Tools.dp2px(paddingBottom);
        this.mDecorationWidth = Tools.dp2px(decorationWidth);
        init();
    }
    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
     * Builder color fails inside build().
     */
    private void init(){
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor(mColor));
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state){
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // take the linear branch. Other managers get no dividers.
        if(layoutManager instanceof GridLayoutManager){
            GridLayoutManager grid = (GridLayoutManager)layoutManager;
            doGridLayout(c,parent,grid);
        }else if(layoutManager instanceof StaggeredGridLayoutManager){
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
            doStaggeredGridLayout(c,parent,staggered);
        }else if(layoutManager instanceof LinearLayoutManager){
            LinearLayoutManager linear = (LinearLayoutManager)layoutManager;
            doLinearLayout(c,parent,linear);
        }
    }

    /**
     * do GridLayoutManager decoration
     * @param c             the canvas to draw decoration
     * @param parent        RecyclerView
     * @param gridLayout    GridLayout
     */
    private void doGridLayout(Canvas c, RecyclerView parent, GridLayoutManager gridLayout) {
        int orientation = gridLayout.getOrientation();
        // Refreshed on every draw, and drawHorizontal divides by it, so it has to be set before
        // either grid path runs.
        mSpanCount = gridLayout.getSpanCount();
        if(orientation == GridLayoutManager.HORIZONTAL){
            drawGridHorizontal(c,parent,mDrawLast,mPaddingLeft,mPaddingTop,mPaddingRight,mPaddingBottom);
        }else{
            drawGridVertical(c,parent,mDrawLast,mPaddingLeft,mPaddingTop,mPaddingRight,mPaddingBottom);
        }
    }

    /**
     * do LinearLayoutManager decoration
     * @param parent        RecyclerView
     * @param linearLayout  LinearLayout
     */
    private void doLinearLayout(Canvas c, RecyclerView parent, LinearLayoutManager linearLayout) {
        // A horizontal list gets vertical bars between columns using top and bottom padding. A
        // vertical list gets horizontal lines using left and right padding.
        if (linearLayout.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            drawLinearLayoutVertical(c, parent, mDrawLast, mPaddingTop, mPaddingBottom);
        } else {
            drawLinearLayoutHorizontal(c, parent, mDrawLast, mPaddingLeft, mPaddingRight);
        }
    }

    /**
     * draw vertical line
     *
     * @param c             the canvas to draw line
     * @param parent        RecyclerView
     * @param drawLast      is draw the last of divider
     * @param paddingTop    top padding
     * @param paddingBottom bottom padding
     */
    private void drawLinearLayoutVertical(Canvas c, RecyclerView parent, boolean drawLast, int paddingTop, int paddingBottom) {
        // Indexes attached children, not adapter positions. With drawLast false, the last visible
        // child gets no bar, even when more items follow off screen.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (!drawLast && i + 1 == childCount) {
                break;
            }
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar sits just inside the child's right edge. With zero margins, a right edge at
            // 300 and a width of 2 give left 298 and right 300.
            int left = (int) (child.getRight() + params.rightMargin - mDecorationWidth);
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() + params.bottomMargin + paddingTop;
            int bottom = child.getBottom() + params.bottomMargin - paddingBottom;


            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * draw horizontal line
     *
     * @param c             the canvas to draw line
     * @param parent        RecyclerView
     * @param drawLast      is draw the last of divider
     * @param paddingLeft   left padding
     * @param paddingRight  right padding
     */
    private void drawLinearLayoutHorizontal(Canvas c, RecyclerView parent, boolean drawLast, int paddingLeft, int paddingRight) {
        // Like the vertical case, "last" means the last attached child, not the last adapter item.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (!drawLast && i + 1 == childCount) {
                break;
            }

            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            float left = child.getLeft() + params.leftMargin + paddingLeft;
            float right = child.getRight() + params.rightMargin - paddingRight;
            // The line covers the bottom mDecorationWidth pixels of the child. With zero margins,
            // a bottom of 120 and a width of 2 give top 118 and bottom 120.
            float top = child.getBottom() + params.bottomMargin - mDecorationWidth;
            float bottom = child.getBottom() + params.bottomMargin;
            Log.d("drawVertical","left = " +left + " ,top = " +top + " ,right = " +right +" , bottom = " +bottom);

            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * draw a GridLayoutManager in VERTICAL orientation
     * @param c             the canvas to draw line
     * @param parent        RecyclerView
     */
    private void drawGridVertical(Canvas c, RecyclerView parent,boolean drawLast,int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Draws vertical bars on each cell's right edge, then horizontal lines under each row.
        drawLinearLayoutVertical(c,parent,drawLast,paddingTop,paddingBottom);
        drawHorizontal(c,parent,drawLast,paddingLeft,paddingRight);
    }

    /**
     * draw a GridLayoutManager in HORIZONTAL orientation
     * @param c             the canvas to draw line
     * @param parent        RecyclerView
     */
    private void drawGridHorizontal(Canvas c, RecyclerView parent,boolean drawLast,int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        drawLinearLayoutVertical(c,parent,drawLast,paddingTop,paddingBottom);
        // The five-argument overload is picked by argument count, so this is not a recursive call.
        drawGridHorizontal(c,parent,drawLast,paddingLeft,paddingRight);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent,boolean drawLast,int paddingLeft, int paddingRight) {
        int childCount = parent.getChildCount();
        // The number of rows is the ceiling of childCount / mSpanCount. For example, 7 children
        // with a span of 3 give 3 rows.
        int maxHorizontal = childCount % mSpanCount == 0 ? childCount / mSpanCount : childCount / mSpanCount + 1;
        for (int i = 0; i < childCount; i++) {
            // The row of child i is ceil((i + 1) / span). With 7 children and a span of 3, i = 6
            // falls in row 3, so the loop stops there and the last row gets no line. This assumes
            // each child fills one span in order.
            if(((i + 1) % mSpanCount == 0 ? (i + 1) / mSpanCount : (i + 1) / mSpanCount + 1) == maxHorizontal && !drawLast){
                break;
            }
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            float left = child.getLeft() + params.leftMargin;
            float right = child.getRight() + params.rightMargin;

            // Left padding applies only to the first column and right padding only to the last.
            // With a span count of 1, (i + 1) % 1 is never 1, so only the right padding applies.
            if ((i+1) % mSpanCount == 1) {
                left += paddingLeft;
            }
            if ((i+1) % mSpanCount==0 ) {
                right -= paddingRight;
            }
            float top = child.getBottom() + params.bottomMargin - mDecorationWidth;
            float bottom = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    private void drawGridHorizontal(Canvas c, RecyclerView parent,boolean drawLast,int paddingLeft, int paddingRight) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if((i + 1) > childCount && !drawLast){
                break;
            }
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Each child gets a bottom line inset by both paddings, with no first or last column
            // rule.
            float left = child.getLeft() + params.leftMargin + paddingLeft;
            float right = child.getRight() + params.rightMargin - paddingRight;

            float top = child.getBottom() + params.bottomMargin - mDecorationWidth;
            float bottom = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
    /**
     * staggered grids currently get no decoration
     *
     * @param c             the canvas to draw line
     * @param parent        RecyclerView
     * @param layoutManager the RecyclerView Layout management class
     */
    private void doStaggeredGridLayout(Canvas c, RecyclerView parent, StaggeredGridLayoutManager layoutManager) {
    }

    /**
     * Defaults are a #F2F2F2 color, a width of 2, no padding, and no divider after the last child.
     * Each build() creates a new decoration from the current values.
     */
    public static class Builder{
        private static final String DEFAULT_COLOR = "#F2F2F2";
        /**
         * draw color
         */
        private String mColor = DEFAULT_COLOR;
        /**
         * the if need draw last item bottom divider
         */
        private boolean mDrawLast = false;
        /**
         * the decoration height
         */
        private float mDecorationWidth = 2f;
        /**
         * divider padding
         */
        private int mPaddingLeft = 0;
        private int mPaddingRight = 0;
        private int mPaddingTop = 0;
        private int mPaddingBottom = 0;
        public Builder(){

        }
        /**
         * Must be a string Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB", or build()
         * throws.
         */
        public Builder color(String color){
            this.mColor = color;
            return this;
        }
        public Builder drawLast(boolean drawLast){
            this.mDrawLast = drawLast;
            return this;
        }
        public Builder decorationWidth(float decorationWidth){
            this.mDecorationWidth = decorationWidth;
            return this;
        }
        public Builder paddingLeft(int paddingLeft){
            this.mPaddingLeft = paddingLeft;
            return this;
        }
        public Builder paddingTop(int paddingTop){
            this.mPaddingTop = paddingTop;
            return this;
        }
        public Builder paddingRight(int paddingRight){
            this.mPaddingRight = paddingRight;
            return this;
        }
        public Builder paddingBottom(int paddingBottom){
            this.mPaddingBottom = paddingBottom;
            return this;
        }

        public GeneralDecoration build(){
            return new GeneralDecoration(mColor,mDrawLast,mDecorationWidth,mPaddingLeft,mPaddingTop,mPaddingRight,mPaddingBottom);
        }
    }

}
