/*
 * Paints a fixed cloud bitmap shifted horizontally by an offset the caller sets. setStartX
 * multiplies the offset by five and redraws, and the bitmap is drawn 700 px left of the result.
 * For example, setStartX(20) gives mStartX 100, placing the bitmap's left edge at 100 − 700 = −600
 * px.
 */
package com.midanor.awjgovernment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.midanor.awjgovernment.R;

public class CloudImageView extends AppCompatImageView {
    private Context mContext;
    private Bitmap mBitmap;
    private Bitmap mDrawBitmap;

    private float mStartX = 0.0f;

    public CloudImageView(Context context) {
        this(context , null);
    }

    public CloudImageView(Context context, @Nullable AttributeSet attrs) {
        this(context , attrs , 0);
    }

    public CloudImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext =context;
        init();
    }

    private void init() {
        // Decoded once at construction; every onDraw reuses this bitmap.
        mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_home_weather_cloud);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so any drawable set on the ImageView is not painted; only
        // mBitmap is drawn, at the top edge, with no Paint.
        canvas.drawBitmap(mBitmap , mStartX - 700 , 0 ,null);
    }

    public void setStartX(float startX){
        this.mStartX = startX * 5;
        invalidate();
    }

    public void reSetStartX(){
        // No invalidate here, so the reset appears only at the next redraw.
        this.mStartX = 0.0f;
    }

}
