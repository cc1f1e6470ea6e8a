/*
 * Touch events build the pattern: hitCell maps the finger to the dot whose hit circle contains it,
 * and addCell appends that dot to the ordered list mPattern while marking it in the mSelected
 * grid, the two being kept in step. onDraw renders only from that state, the display mode, the
 * stealth flag and the last touch point, so every change ends in invalidate. On lifting the finger
 * the listener receives a copy of the pattern; a host can then call setPattern(ERROR) and
 * postClearPatternRunnable, and the next touch or the posted clear resets everything, mode
 * included.
 */
package com.midanor.dtidentify.pattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 手势密码九宫格: the user drags across a 3x3 grid of dots; the dots passed, in order, make the
 * pattern. A dot lying exactly between two chosen dots is taken in as well. The listener hears
 * when a drawing starts and gets the finished pattern when the finger lifts. The drawn pattern
 * stays on screen (blue, or red in {@link DisplayMode#ERROR}) until the next touch or a posted
 * clear. In stealth mode the path is hidden, except in error mode.
 */
public class LockPatternView extends View {

    private static final int SIZE = 3;
    private static final int COLOR_NORMAL = Color.parseColor("#D6D6D6");
    private static final int COLOR_SELECTED = Color.parseColor("#0078D7");
    private static final int COLOR_ERROR = Color.parseColor("#F43A3A");

    /**
     * One dot of the grid. Cells are shared instances, so two lists of cells compare equal when
     * they hold the same dots in the same order.
     */
    public static final class Cell {
        /**
         * Made once at class load; of returns these instances, and indexes outside 0..2 throw from
         * the array access.
         */
        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int i = 0; i < SIZE; i++) {
                for (int j = 0; j < SIZE; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        int getRow() {
            return row;
        }

        int getColumn() {
            return column;
        }

        /**
         * 0..8, row by row
         */
        int getIndex() {
            // E.g. row 2, column 1 gives 7.
            return row * SIZE + column;
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    public enum DisplayMode {
        /** 正常 */
        DEFAULT,
        /** 错误 */
        ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    private final List<Cell> mPattern = new ArrayList<>();
    private final boolean[][] mSelected = new boolean[SIZE][SIZE];
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mDensity;
    private OnPatternListener mOnPatternListener;
    private DisplayMode mDisplayMode = DisplayMode.DEFAULT;
    private boolean mInStealthMode;
    /**
     * True from the first dot hit until the finger lifts or the pattern is cleared; it decides
     * whether a trailing line to the finger is drawn and whether lifting reports a pattern.
     */
    private boolean mDrawing;
    /**
     * Last touch point, read by onDraw for that trailing line.
     */
    private float mTouchX;
    private float mTouchY;

    private final Runnable mClearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockPatternView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(3 * mDensity);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mDotPaint.setStrokeWidth(2 * mDensity);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mOnPatternListener = listener;
    }

    /**
     * 隐藏轨迹
     */
    public void setInStealthMode(boolean inStealthMode) {
        mInStealthMode = inStealthMode;
        invalidate();
    }

    /**
     * Shows the current pattern in the given mode.
     */
    public void setPattern(DisplayMode mode) {
        mDisplayMode = mode;
        invalidate();
    }

    /**
     * Clears the pattern after delayMillis, unless removePostClearPatternRunnable comes first.
     */
    public void postClearPatternRunnable(long delayMillis) {
        // Removing first leaves at most one pending clear, and a second call restarts the delay.
        removeCallbacks(mClearPatternRunnable);
        postDelayed(mClearPatternRunnable, delayMillis);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(mClearPatternRunnable);
    }

    private void clearPattern() {
        mPattern.clear();
        for (boolean[] row : mSelected) {
            Arrays.fill(row, false);
        }
        // Clearing also leaves error mode, so the next drawing starts in the normal color.
        mDisplayMode = DisplayMode.DEFAULT;
        mDrawing = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (300 * mDensity);
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        // With no exact size from the parent the grid asks for 300dp; the smaller side wins so the
        // view is square.
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    /**
     * The smaller side of the area inside the padding, split in three; e.g. 900x900 with no
     * padding gives 300px cells.
     */
    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * (row + 0.5f);
    }

    /**
     * The cell whose dot area (a circle of a third of the cell) holds the point, or null.
     */
    private Cell hitCell(float x, float y) {
        float size = cellSize();
        // Before layout the size is zero and no touch can hit a dot.
        if (size <= 0) {
            return null;
        }
        // The hit radius is a third of the cell: with 300px cells that is 100px around centres
        // 300px apart, so at most one dot matches and touches between dots hit nothing.
        float hitRadius = size / 3f;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // A dot already in the pattern is ignored, so no dot appears twice.
        if (mSelected[cell.getRow()][cell.getColumn()]) {
            return;
        }
        if (!mPattern.isEmpty()) {
            // 跨过中间点时把中间点一并选中
            Cell last = mPattern.get(mPattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            // Only when both steps are even is there a dot exactly halfway: (0,0) to (2,2) takes
            // (1,1), (0,0) to (0,2) takes (0,1), (2,2) to (0,0) gives steps of -2 and also takes
            // (1,1), while (0,0) to (1,2) has none.
            if (dRow % 2 == 0 && dColumn % 2 == 0) {
                int midRow = last.getRow() + dRow / 2;
                int midColumn = last.getColumn() + dColumn / 2;
                if (!mSelected[midRow][midColumn]) {
                    mSelected[midRow][midColumn] = true;
                    mPattern.add(Cell.of(midRow, midColumn));
                }
            }
        }
        mSelected[cell.getRow()][cell.getColumn()] = true;
        mPattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels any pending clear, which would otherwise wipe this drawing,
                // and then drops the old pattern and error mode.
                removePostClearPatternRunnable();
                clearPattern();
                Cell first = hitCell(mTouchX, mTouchY);
                if (first != null) {
                    startDrawing();
                    addCell(first);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                Cell cell = hitCell(mTouchX, mTouchY);
                if (cell != null) {
                    // A drawing can also begin here when the finger went down between dots.
                    if (!mDrawing) {
                        startDrawing();
                    }
                    addCell(cell);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A touch that never reached a dot reports nothing. The pattern stays on screen
                // after lifting; only the next touch or a posted clear removes it.
                if (mDrawing) {
                    mDrawing = false;
                    invalidate();
                    if (!mPattern.isEmpty() && mOnPatternListener != null) {
                        // A copy, so clearing the view later doesn't change the list the listener
                        // kept.
                        mOnPatternListener.onPatternComplete(new ArrayList<>(mPattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without telling the listener.
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    private void startDrawing() {
        mDrawing = true;
        if (getParent() != null) {
            // Keeps a scrolling parent from taking over the drag once a dot is reached.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (mOnPatternListener != null) {
            mOnPatternListener.onPatternStart();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = cellSize();
        if (size <= 0) {
            return;
        }
        // In stealth mode neither the line nor the highlighted dots show, except in error mode,
        // where both are drawn in red.
        boolean showPath = !mInStealthMode || mDisplayMode == DisplayMode.ERROR;
        int activeColor = mDisplayMode == DisplayMode.ERROR ? COLOR_ERROR : COLOR_SELECTED;
        // E.g. 300px cells give rings of radius 75px and centre dots of 30px.
        float ringRadius = size / 4f;
        float dotRadius = size / 10f;

        if (showPath && !mPattern.isEmpty()) {
            mPath.reset();
            for (int i = 0; i < mPattern.size(); i++) {
                Cell cell = mPattern.get(i);
                if (i == 0) {
                    mPath.moveTo(centerX(cell.getColumn()), centerY(cell.getRow()));
                } else {
                    mPath.lineTo(centerX(cell.getColumn()), centerY(cell.getRow()));
                }
            }
            // While drawing, the line continues from the last dot to the finger.
            if (mDrawing) {
                mPath.lineTo(mTouchX, mTouchY);
            }
            mLinePaint.setColor(activeColor);
            canvas.drawPath(mPath, mLinePaint);
        }

        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                boolean selected = showPath && mSelected[row][column];
                float cx = centerX(column);
                float cy = centerY(row);
                mDotPaint.setColor(selected ? activeColor : COLOR_NORMAL);
                mDotPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, ringRadius, mDotPaint);
                mDotPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, dotRadius, mDotPaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A clear still pending when the view leaves the window is cancelled.
        removePostClearPatternRunnable();
        super.onDetachedFromWindow();
    }
}
