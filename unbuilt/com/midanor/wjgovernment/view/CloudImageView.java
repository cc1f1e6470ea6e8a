/*
 * Draws a cloud bitmap that can be slid sideways. The bitmap is decoded once in the constructor.
 * onDraw paints it at x = mStartX - 700, top 0. It does not call super, so the image view's own
 * drawable is not drawn. setStartX multiplies its argument by 5 and redraws, so setStartX(20)
 * draws at 100 - 700 = -600.
 */
package com.midanor.wjgovernment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.midanor.wjgovernment.R;

/**
 * @Description:云朵移动view
 */

public class CloudImageView extends AppCompatImageView {

    private Bitmap mBitmap;
    private Bitmap mDrawBitmap;
    private Context mContext;

    private float mStartX = 0;

    public CloudImageView(Context context) {
        this(context, null);
    }

    public CloudImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Decoded once per view, so every instance holds its own copy of the bitmap.
        mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_home_weather_cloud);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, mStartX - 700, 0, null);
    }

    public void setStartX(float h) {
        mStartX = h * 5;
        invalidate();
    }

    public void reSetStartX() {
        // Unlike setStartX this does not invalidate, so the reset shows only at the next redraw.
        mStartX = 0;
    }
}
