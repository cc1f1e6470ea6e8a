// Stand-in for SimpleCropView (com.isseiaoki.simplecropview.CropImageView), not served by Maven Central.
// Small working replacement: shows the picture fitted in the view with a square crop frame the user can drag and
// pinch; load(uri) reads the picture in the background, rotateImage turns it, crop(uri) cuts out the framed part.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.InputStream;

public class CropImageView extends AppCompatImageView {

    /**
     * Only SQUARE exists here; SimpleCropView also offers FREE, FIT_IMAGE, the fixed ratios and
     * the circle modes.
     */
    public enum CropMode {
        SQUARE
    }

    /**
     * Only quarter turns either way exist here; SimpleCropView also has ROTATE_180D, ROTATE_270D
     * and their negatives.
     */
    public enum RotateDegrees {
        ROTATE_90D(90),
        ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final int MAX_SIDE = 2048;
    private static final float INITIAL_FRAME_RATIO = 0.8f;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Matrix mMatrix = new Matrix();
    private final RectF mImageRect = new RectF();
    private final RectF mFrameRect = new RectF();
    private final Paint mOverlayPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mOverlayPath = new Path();
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    private CropMode mCropMode = CropMode.SQUARE;
    private boolean mDragging;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        mOverlayPaint.setColor(0xAA000000);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleFrame(detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setCropMode(CropMode mode) {
        mCropMode = mode;
        resetFrame();
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (mBitmap == null) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees.getValue());
        setBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), rotation, true));
    }

    public LoadRequest load(Uri sourceUri) {
        return new LoadRequest(sourceUri);
    }

    /**
     * sourceUri is ignored: the crop is cut from the shown bitmap, which decode() may have shrunk
     * to at most 2048 pixels a side, while SimpleCropView can read the source uri again to crop at
     * full resolution.
     */
    public CropRequest crop(Uri sourceUri) {
        return new CropRequest();
    }

    private void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
        layoutImage();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            layoutImage();
        }
        return changed;
    }

    private void layoutImage() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF src = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        float pad = 16 * getResources().getDisplayMetrics().density;
        RectF dst = new RectF(pad, pad, getWidth() - pad, getHeight() - pad);
        mMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        setImageMatrix(mMatrix);
        mMatrix.mapRect(mImageRect, src);
        resetFrame();
        invalidate();
    }

    private void resetFrame() {
        if (mImageRect.isEmpty()) {
            return;
        }
        float side = Math.min(mImageRect.width(), mImageRect.height()) * INITIAL_FRAME_RATIO;
        float cx = mImageRect.centerX();
        float cy = mImageRect.centerY();
        mFrameRect.set(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2);
    }

    private void scaleFrame(float factor) {
        float minSide = 48 * getResources().getDisplayMetrics().density;
        float maxSide = Math.min(mImageRect.width(), mImageRect.height());
        float side = Math.max(minSide, Math.min(maxSide, mFrameRect.width() * factor));
        float cx = mFrameRect.centerX();
        float cy = mFrameRect.centerY();
        mFrameRect.set(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2);
        keepFrameInImage();
        invalidate();
    }

    private void keepFrameInImage() {
        float dx = 0;
        float dy = 0;
        if (mFrameRect.left < mImageRect.left) {
            dx = mImageRect.left - mFrameRect.left;
        } else if (mFrameRect.right > mImageRect.right) {
            dx = mImageRect.right - mFrameRect.right;
        }
        if (mFrameRect.top < mImageRect.top) {
            dy = mImageRect.top - mFrameRect.top;
        } else if (mFrameRect.bottom > mImageRect.bottom) {
            dy = mImageRect.bottom - mFrameRect.bottom;
        }
        mFrameRect.offset(dx, dy);
    }

    /**
     * The frame cannot be resized by dragging its corners here: one finger moves it and a
     * two-finger pinch scales it, unlike SimpleCropView's corner and edge handles.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = mFrameRect.contains(event.getX(), event.getY());
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging && event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mFrameRect.offset(event.getX() - mLastX, event.getY() - mLastY);
                    keepFrameInImage();
                    invalidate();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mDragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mFrameRect.isEmpty()) {
            return;
        }
        mOverlayPath.reset();
        mOverlayPath.addRect(mImageRect, Path.Direction.CW);
        mOverlayPath.addRect(mFrameRect, Path.Direction.CCW);
        canvas.drawPath(mOverlayPath, mOverlayPaint);
        canvas.drawRect(mFrameRect, mFramePaint);
    }

    /** The framed part of the picture, in the picture's pixels. */
    private Bitmap cropFrame() {
        Matrix inverse = new Matrix();
        if (mBitmap == null || !mMatrix.invert(inverse)) {
            throw new IllegalStateException("no picture to crop");
        }
        RectF r = new RectF();
        inverse.mapRect(r, mFrameRect);
        int left = Math.max(0, Math.round(r.left));
        int top = Math.max(0, Math.round(r.top));
        int right = Math.min(mBitmap.getWidth(), Math.round(r.right));
        int bottom = Math.min(mBitmap.getHeight(), Math.round(r.bottom));
        if (right <= left || bottom <= top) {
            throw new IllegalStateException("empty crop frame");
        }
        return Bitmap.createBitmap(mBitmap, left, top, right - left, bottom - top);
    }

    /**
     * EXIF orientation is not read, so a photo stored sideways shows sideways; SimpleCropView
     * turns such pictures upright on load.
     */
    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("not a picture: " + uri);
        }
        return bitmap;
    }

    /** load(uri): reads the picture off the main thread, then shows it. */
    public class LoadRequest {
        private final Uri mUri;

        LoadRequest(Uri uri) {
            mUri = uri;
        }

        public void execute(final LoadCallback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Bitmap bitmap = decode(mUri);
                        mMain.post(new Runnable() {
                            @Override
                            public void run() {
                                setBitmap(bitmap);
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        });
                    } catch (final Exception e) {
                        mMain.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onError(e);
                                }
                            }
                        });
                    }
                }
            }, "CropImageView-load").start();
        }
    }

    /** crop(uri): cuts out the framed part of the shown picture. */
    public class CropRequest {

        CropRequest() {
        }

        /**
         * cropFrame() runs on the calling thread here and only the callback is posted to the main
         * thread, whereas SimpleCropView crops on a background thread.
         */
        public void execute(final CropCallback callback) {
            final Bitmap cropped;
            try {
                cropped = cropFrame();
            } catch (final Exception e) {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
                return;
            }
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(cropped);
                    }
                }
            });
        }
    }
}
