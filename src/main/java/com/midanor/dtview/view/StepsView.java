/*
 * Draws a step indicator laid out entirely from its fields. The chained setters only store values,
 * and drawSteps asks for a new measure and draw. onMeasure derives the height from the circle bar
 * and the wrapped text, and onDraw spaces the circles evenly, joins them with bars and writes each
 * name below through drawText and breakText. mCurrentPosition splits the steps into done, current
 * and pending, and both paints are recolored for every shape.
 */
package com.midanor.dtview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 办事进度条：一排圆点用线连起来，每个点下面是步骤名。
 * 当前步骤之前的点和线用进度色，当前步骤用当前色并带一圈外环，之后的用步骤色。
 * 尺寸参数都是像素；设置完后调用 drawSteps()。
 */
public class StepsView extends View {
    /**
     * Never null: setSteps swaps null for an empty array, and onDraw draws nothing when it is
     * empty.
     */
    private String[] mSteps = new String[0];
    private int mCurrentPosition;
    private int mStepPadding;
    private int mStepBarHeight;
    private int mStepsColor = Color.LTGRAY;
    private int mProgressColor = Color.GRAY;
    private int mProgressColor2 = Color.LTGRAY;
    private int mCurrentColor = Color.BLUE;
    private int mStepTextColor = Color.GRAY;
    private int mStepCurrentTextColor = Color.BLACK;
    private int mStepProgressTextColor = Color.BLACK;
    private int mTextMarginTop;
    private int mCircleRadius = 12;
    private int mCircleStrokeWidth;
    private int mLineHeight = 4;
    private int mTextMaxLine = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public StepsView(Context context) {
        this(context, null);
    }

    public StepsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Text is 12sp and centered, so drawText can pass a circle's center as the x of each line.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public StepsView setSteps(String[] steps) {
        mSteps = steps == null ? new String[0] : steps;
        return this;
    }

    public StepsView setStepPadding(int stepPadding) {
        mStepPadding = stepPadding;
        return this;
    }

    public StepsView setStepBarHeight(int stepBarHeight) {
        mStepBarHeight = stepBarHeight;
        return this;
    }

    public StepsView setStepsColor(int color) {
        mStepsColor = color;
        return this;
    }

    public StepsView setProgressColor(int color) {
        mProgressColor = color;
        return this;
    }

    public StepsView setProgressColor2(int color) {
        mProgressColor2 = color;
        return this;
    }

    public StepsView setCurrentColor(int color) {
        mCurrentColor = color;
        return this;
    }

    public StepsView setStepTextColor(int color) {
        mStepTextColor = color;
        return this;
    }

    public StepsView setStepCurrentTextColor(int color) {
        mStepCurrentTextColor = color;
        return this;
    }

    public StepsView setStepProgressTextColor(int color) {
        mStepProgressTextColor = color;
        return this;
    }

    public StepsView setTextMarginTop(int textMarginTop) {
        mTextMarginTop = textMarginTop;
        return this;
    }

    public StepsView setCircleRadius(int circleRadius) {
        mCircleRadius = circleRadius;
        return this;
    }

    public StepsView setCircleStrokeWidth(int circleStrokeWidth) {
        mCircleStrokeWidth = circleStrokeWidth;
        return this;
    }

    public StepsView setLineHeight(int lineHeight) {
        mLineHeight = lineHeight;
        return this;
    }

    public StepsView setTextMaxLine(int textMaxLine) {
        // Kept at least 1 so every step shows at least one line of text.
        mTextMaxLine = Math.max(1, textMaxLine);
        return this;
    }

    public StepsView setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
        return this;
    }

    /**
     * 按当前参数重新测量并绘制
     */
    public void drawSteps() {
        requestLayout();
        invalidate();
    }

    private int barHeight() {
        // The bar must fit the current step's ring: radius 12 and stroke 4 need 32px, so a set bar
        // height of 20 is raised to 32.
        return Math.max(mStepBarHeight, 2 * (mCircleRadius + mCircleStrokeWidth));
    }

    private float textLineHeight() {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so this is the full height of one line.
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: no padding, bar 32, margin 8, line height 16.4 and 2 lines give 32 + 8 +
        // ceil(32.8) = 73.
        int height = getPaddingTop() + barHeight() + mTextMarginTop
                + (int) Math.ceil(textLineHeight() * mTextMaxLine) + getPaddingBottom();
        // Width always takes the spec's size; the height is clamped by resolveSize under an exact
        // or at-most spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mSteps.length;
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft() + mStepPadding;
        float right = getWidth() - getPaddingRight() - mStepPadding;
        // Example: width 500, no view padding and mStepPadding 50 give left 50 and right 450; with
        // 5 steps the gap is 100, so centers fall at 50, 150, 250, 350 and 450.
        float gap = count > 1 ? (right - left) / (count - 1) : 0;
        float cy = getPaddingTop() + barHeight() / 2f;

        // 连线
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count - 1; i++) {
            // Bar i joins step i to step i + 1; with current position 2, bars 0 and 1 take the
            // progress color.
            mPaint.setColor(i < mCurrentPosition ? mProgressColor : mStepsColor);
            float x0 = centerX(i, left, right, gap);
            float x1 = centerX(i + 1, left, right, gap);
            canvas.drawRect(x0, cy - mLineHeight / 2f, x1, cy + mLineHeight / 2f, mPaint);
        }

        // 圆点和文字
        float textWidth = count > 1 ? gap : right - left;
        // textWidth gives each name one gap of width, so neighbouring labels centered on their
        // circles meet but don't overlap; a lone step gets the full inner width.
        float textTop = getPaddingTop() + barHeight() + mTextMarginTop;
        for (int i = 0; i < count; i++) {
            float cx = centerX(i, left, right, gap);
            // A position past the last step colors every step as done, and a negative one colors
            // every step as pending.
            if (i == mCurrentPosition) {
                if (mCircleStrokeWidth > 0) {
                    mPaint.setColor(mProgressColor2);
                    // The ring is a larger circle drawn first; the current circle drawn over it
                    // leaves a band mCircleStrokeWidth wide.
                    canvas.drawCircle(cx, cy, mCircleRadius + mCircleStrokeWidth, mPaint);
                }
                mPaint.setColor(mCurrentColor);
                mTextPaint.setColor(mStepCurrentTextColor);
            } else if (i < mCurrentPosition) {
                mPaint.setColor(mProgressColor);
                mTextPaint.setColor(mStepProgressTextColor);
            } else {
                mPaint.setColor(mStepsColor);
                mTextPaint.setColor(mStepTextColor);
            }
            canvas.drawCircle(cx, cy, mCircleRadius, mPaint);
            drawText(canvas, mSteps[i], cx, textTop, textWidth);
        }
    }

    private float centerX(int index, float left, float right, float gap) {
        // One step sits in the middle, since gap is 0 then.
        return mSteps.length > 1 ? left + gap * index : (left + right) / 2f;
    }

    private void drawText(Canvas canvas, String text, float cx, float top, float maxWidth) {
        // Leading and trailing spaces are trimmed; a null or empty name yields no lines and draws
        // nothing.
        List<String> lines = breakText(text == null ? "" : text.trim(), Math.max(1f, maxWidth));
        float lineHeight = textLineHeight();
        // Subtracting the negative ascent puts the top of the first line at top.
        float baseline = top - mTextPaint.getFontMetrics().ascent;
        for (String line : lines) {
            canvas.drawText(line, cx, baseline, mTextPaint);
            baseline += lineHeight;
        }
    }

    /**
     * 按宽度折行，最多 mTextMaxLine 行，放不下的部分在最后一行末尾用省略号
     */
    private List<String> breakText(String text, float maxWidth) {
        List<String> lines = new ArrayList<>();
        int start = 0;
        while (start < text.length() && lines.size() < mTextMaxLine) {
            int count = mTextPaint.breakText(text, start, text.length(), true, maxWidth, null);
            // Forcing at least one character keeps the loop moving when even one glyph is wider
            // than maxWidth.
            count = Math.max(1, count);
            boolean lastLine = lines.size() == mTextMaxLine - 1;
            // The ellipsis is added only when text remains past what fits; a last line that holds
            // the rest is added whole.
            if (lastLine && start + count < text.length()) {
                String ellipsis = "…";
                float room = maxWidth - mTextPaint.measureText(ellipsis);
                // room can fall below one character, in which case fit is 0 and the line is only
                // the ellipsis.
                int fit = Math.max(0, mTextPaint.breakText(text, start, text.length(), true, room, null));
                lines.add(text.substring(start, start + fit) + ellipsis);
                break;
            }
            lines.add(text.substring(start, start + count));
            start += count;
        }
        return lines;
    }
}
