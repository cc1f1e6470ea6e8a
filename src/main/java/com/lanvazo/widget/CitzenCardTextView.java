/*
 * Draws a string in groups of mSplitTextNumber characters with mGapWidth between groups, moving a
 * group to a new line when it would pass the right edge. init reads the text, color (default red),
 * size (default 18sp), gap (default 16dp) and group size (default 4) from attributes and builds
 * the shared Paint. measureWidth and measureHeight size a single line with that Paint, and onDraw
 * splits mText and places each group. setText replaces mText and asks for both a new layout and a
 * redraw.
 */
package com.lanvazo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lanvazo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按固定字数分组绘制文字，组与组之间留出间距
 */

public class CitzenCardTextView extends View {
    /**
     * Starts empty; init replaces it only when the qr_text attribute is present.
     */
    private String mText = "";
    private Paint mPaint;
    private int mSplitTextNumber;
    private float mGapWidth;

    public void setText(String mText) {
        this.mText = mText;
        // Layout is requested because the measured width depends on the text length and the group
        // count.
        requestLayout();
        invalidate();
    }

    public CitzenCardTextView(Context context) {
        this(context, null);
    }

    public CitzenCardTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CitzenCardTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int result = 0;
        int totalTextCounts = mText.length();
        int textNumberGroupCounts = 0;
        // The group count is rounded up, so 10 characters with a group size of 4 give 2 + 1 = 3
        // groups; text shorter than one group leaves 0 and adds no gap.
        if (totalTextCounts >= mSplitTextNumber) {
            textNumberGroupCounts = totalTextCounts / mSplitTextNumber;
            if (totalTextCounts % mSplitTextNumber != 0) {
                textNumberGroupCounts += 1;
            }
        }
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                // 计算
                result = (int) mPaint.measureText(mText) + getPaddingLeft() + (int) (textNumberGroupCounts * mGapWidth) + getPaddingRight();
                result = Math.min(result, size);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = (int) mPaint.measureText(mText) + getPaddingLeft() + (int) (textNumberGroupCounts * mGapWidth) + getPaddingRight();
                break;
            default:
                break;
        }
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int result = 0;
        int ascent = (int) mPaint.ascent();
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                // The height of one text line: ascent is negative, so -ascent plus descent plus
                // vertical padding; lines wrapped in onDraw are not included.
                result = (int) (-ascent + mPaint.descent()) + getPaddingTop() + getPaddingBottom();
                result = Math.min(result, size);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = (int) (-ascent + mPaint.descent()) + getPaddingTop() + getPaddingBottom();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {
        // Defaults scale with the display: 18sp text and a 16dp gap.
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        float defaultGapWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.qr_CitzenCardTextView);
        String text = t.getString(R.styleable.qr_CitzenCardTextView_qr_text);
        if (text != null) {
            mText = text;
        }
        int textColor = t.getColor(R.styleable.qr_CitzenCardTextView_qr_text_color, Color.RED);
        float textSize = t.getDimension(R.styleable.qr_CitzenCardTextView_qr_text_size, defaultTextSize);
        mGapWidth = t.getDimension(R.styleable.qr_CitzenCardTextView_qr_pertext_margin, defaultGapWidth);
        mSplitTextNumber = t.getInteger(R.styleable.qr_CitzenCardTextView_qr_split_text_number, 4);

        t.recycle();
        mPaint = new Paint();
        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize);
        // setFlags replaces all Paint flags with ANTI_ALIAS_FLAG alone.
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制
        super.onDraw(canvas);
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        Rect rect = new Rect();
        mPaint.getTextBounds(mText, 0, mText.length(), rect);
        float currentX = 0;
        // The first baseline sits one text-bounds height below the top; later lines move down from
        // it.
        float currentY = 0 + rect.height();
        int drawableWidth;
        int totalTextCounts = mText.length();
        // Text shorter than one group is drawn once at x 0, ignoring padding and without the 10px
        // offset used for groups.
        if (totalTextCounts < mSplitTextNumber) {
            //如果数量小于需要拆分的数量
            canvas.drawText(mText, currentX, currentY, mPaint);
        } else {
            int textNumberGroupCounts = totalTextCounts / mSplitTextNumber;
            int remainCounts = totalTextCounts % mSplitTextNumber;
            List<String> textNumberGroupList = new ArrayList<>();
            int i = 0;
            for (; i < textNumberGroupCounts; i++) {
                // Full groups are cut first and any leftover becomes a shorter last group, so
                // "1234567890" with a group size of 4 gives "1234", "5678" and "90".
                String value = mText.substring(i * mSplitTextNumber, i * mSplitTextNumber + mSplitTextNumber);
                textNumberGroupList.add(value);
            }
            if (remainCounts != 0) {
                textNumberGroupList.add(mText.substring(i * mSplitTextNumber, totalTextCounts));
            }

            int viewWidth = getWidth();
            currentX = getPaddingLeft();
            int cursor = 0;
            int groupCounts = textNumberGroupList.size();
            for (String text : textNumberGroupList) {
                canvas.drawText(text, currentX, currentY+10, mPaint);
                Rect rect1 = new Rect();
                mPaint.getTextBounds(text, 0, text.length(), rect1);
                drawableWidth = rect1.width();
                // Moves past this group's bounds width and the gap, then adds the next group's
                // width to test whether that group would fit on this line.
                currentX += drawableWidth + mGapWidth;
                int nextDrawableWidth = 0;
                if (cursor + 1 < groupCounts) {
                    String nextText = textNumberGroupList.get(cursor + 1);
                    Rect rect2 = new Rect();
                    mPaint.getTextBounds(nextText, 0, nextText.length(), rect2);
                    nextDrawableWidth = rect2.width();
                    currentX += nextDrawableWidth;
                }
                // If the next group's right edge plus right padding passes the view width, drawing
                // moves down a line and x resets to the left padding (plus the next width, which
                // the following step removes).
                if (currentX + getPaddingRight() > viewWidth) {
                    // The next group starts a new line, one text height plus 10px lower.
                    currentY += rect.height() + 10;
                    currentX = getPaddingLeft() + nextDrawableWidth;
                }
                // Removes the test width, leaving x where the next group starts; with no padding,
                // a 60px group, a 16px gap and a 60px next group, x reaches 136 and returns to 76
                // in a 150px view, but in a 120px view it wraps and ends at 0.
                currentX = currentX - nextDrawableWidth;
                cursor++;
            }
        }
    }
}
