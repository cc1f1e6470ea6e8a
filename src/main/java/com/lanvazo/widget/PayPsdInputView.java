/*
 * EditText limited to six numeric password digits that draws its own grid instead of the text.
 * Every constructor runs init(), which sets the input type, the length filter and the paints.
 * onDraw then paints an outer box, five dividers, and one dot per entered character, taking the
 * count from getPasswordString. It never calls super.onDraw, so the text, hint and cursor are not
 * drawn.
 */
package com.lanvazo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 6 位支付密码输入框：数字键盘，画成 6 个格子，已输入的位显示圆点，不显示明文
 */
public class PayPsdInputView extends AppCompatEditText {

    private static final int PASSWORD_LENGTH = 6;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public PayPsdInputView(Context context) {
        super(context);
        init();
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PayPsdInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The LengthFilter caps both typed text and text set in code at six characters, so onDraw
        // never draws more than six dots.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        // A transparent background leaves only the drawn grid visible.
        setBackgroundColor(Color.TRANSPARENT);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2f);
        mBorderPaint.setColor(Color.parseColor("#CCCCCC"));
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(Color.parseColor("#333333"));
    }

    /**
     * @return 已输入的密码（0~6 位数字）
     */
    public String getPasswordString() {
        return getText() == null ? "" : getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cell = (float) width / PASSWORD_LENGTH;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Insets the border by one pixel so the 2-pixel stroke is not clipped at the view edge.
        mRect.set(left + 1, top + 1, left + width - 1, top + height - 1);
        canvas.drawRect(mRect, mBorderPaint);
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            float x = left + cell * i;
            canvas.drawLine(x, top, x, top + height, mBorderPaint);
        }
        int length = getPasswordString().length();
        // For example, a box 300 px wide and 60 px tall gives cell 50 and radius min(50, 60) / 8 =
        // 6.25.
        float radius = Math.min(cell, height) / 8f;
        for (int i = 0; i < length; i++) {
            // Centres each dot in its cell: dot i sits at left + cell * i + cell / 2.
            canvas.drawCircle(left + cell * i + cell / 2, top + height / 2f, radius, mDotPaint);
        }
    }
}
