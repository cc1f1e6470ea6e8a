/*
 * Draws either a flat horizontal line or a moving sine wave across the full width, depending on
 * the enabled state. Each enabled draw advances mPhase and posts the next frame itself, so the
 * animation runs only while the view stays enabled. setEnabled forces a redraw so the switch shows
 * at once.
 */
package com.midanor.dtsearch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音输入时的声波: while enabled it draws a sine wave that moves and swells a little on every
 * frame; disabled it draws a flat line. The voice screen enables it when speech begins and
 * disables it when the finger is lifted.
 */
public class WaveView extends View {

    /** 每帧相位推进 (rad) */
    private static final float PHASE_STEP = 0.25f;
    /**
     * Delay between frames in milliseconds, about 25 frames a second.
     */
    private static final long FRAME_DELAY = 40L;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Advanced only on enabled frames and never reset, so the wave resumes from where it stopped
     * when re-enabled.
     */
    private float mPhase;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#3D8BFF"));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn until layout has given the view a size.
        if (width == 0 || height == 0) {
            return;
        }
        float centerY = height / 2f;
        mPath.reset();
        if (!isEnabled()) {
            mPath.moveTo(0, centerY);
            mPath.lineTo(width, centerY);
            canvas.drawPath(mPath, mPaint);
            return;
        }
        // 振幅随相位起伏，两端收拢到中线
        float amplitude = (height / 2f - mPaint.getStrokeWidth()) * (0.6f + 0.4f * (float) Math.abs(Math.sin(mPhase / 3)));
        double waveLength = width / 2.0;
        // Samples every 4 px; the edge factor is 0 at both ends and 1 in the middle, and two full
        // waves span the width.
        for (int x = 0; x <= width; x += 4) {
            float edge = (float) Math.sin(Math.PI * x / width);
            float y = centerY + (float) (amplitude * edge * Math.sin(2 * Math.PI * x / waveLength + mPhase));
            if (x == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        canvas.drawPath(mPath, mPaint);
        mPhase += PHASE_STEP;
        postInvalidateDelayed(FRAME_DELAY);
    }
}
