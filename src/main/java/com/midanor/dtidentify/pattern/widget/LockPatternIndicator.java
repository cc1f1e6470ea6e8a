/*
 * Draws a 3x3 grid of dots from one flag per dot: setIndicator clears the flags and then sets the
 * one at each cell's index, and onDraw turns index i into column i % 3 and row i / 3, filling the
 * chosen dots and drawing the rest as rings. The view is always measured square.
 */
package com.midanor.dtidentify.pattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 手势设置页顶部的小九宫格: shows which dots the first drawing chose, filled in blue; the
 * others stay grey rings.
 */
public class LockPatternIndicator extends View {

    private static final int SIZE = 3;
    private static final int COLOR_NORMAL = Color.parseColor("#D6D6D6");
    private static final int COLOR_SELECTED = Color.parseColor("#0078D7");

    /**
     * Indexed like Cell.getIndex, 0..8 row by row.
     */
    private final boolean[] mSelected = new boolean[SIZE * SIZE];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public LockPatternIndicator(Context context) {
        this(context, null);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        // Only the ring outlines use the stroke width; it is set in dp so it scales with the
        // screen.
        mPaint.setStrokeWidth(1.5f * mDensity);
    }

    /**
     * 恢复为未选中
     */
    public void setDefaultIndicator() {
        for (int i = 0; i < mSelected.length; i++) {
            mSelected[i] = false;
        }
        invalidate();
    }

    /**
     * Marks the dots of the pattern; null shows none.
     */
    public void setIndicator(List<LockPatternView.Cell> pattern) {
        // The invalidate inside setDefaultIndicator already schedules a redraw, which runs after
        // the new flags are set, so none is needed here.
        setDefaultIndicator();
        if (pattern != null) {
            for (LockPatternView.Cell cell : pattern) {
                mSelected[cell.getIndex()] = true;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size used when the parent leaves it open: 40dp, e.g. 120px at density 3; resolveSize
        // takes the parent's exact size instead, or the smaller of the two under an upper limit.
        int fallback = (int) (40 * mDensity);
        int side = Math.min(resolveSize(fallback, widthMeasureSpec), resolveSize(fallback, heightMeasureSpec));
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = Math.min(getWidth(), getHeight()) / (float) SIZE;
        // A cell of 30px gives a radius of about 8.6px.
        float radius = cell / 3.5f;
        for (int i = 0; i < mSelected.length; i++) {
            // E.g. i = 5 gives column 2, row 1, so the centre is at (2.5, 1.5) cells.
            float cx = cell * (i % SIZE + 0.5f);
            float cy = cell * (i / SIZE + 0.5f);
            if (mSelected[i]) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(COLOR_SELECTED);
            } else {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(COLOR_NORMAL);
            }
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }
}
