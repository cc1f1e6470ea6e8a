/*
 * Draws mCount dots in the unselected colour, then the selected dot on top, centred in the padded
 * content area. setViewPager registers this view as the pager's page and adapter listener and adds
 * a DataSetObserver to its adapter, so the dot count follows getCount and the selection follows
 * paging. Each later call, including with null, first detaches from the previous pager and
 * adapter. With SLIDE the selected dot sits at a fractional index taken from the live scroll
 * offset; with NONE it moves on onPageSelected.
 */
package com.midanor.dtuniversalbanner.indicator.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.midanor.dtuniversalbanner.indicator.animation.AnimationType;

/**
 * ViewPager 的圆点指示器：每页一个点，当前页的点用选中颜色画。
 * setViewPager 后跟随翻页和适配器数据变化自动刷新。
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener,
        ViewPager.OnAdapterChangeListener {
    /**
     * Converted once to whole pixels in the constructor; at density 2 they become 6 px and 16 px.
     */
    private static final float RADIUS_DP = 3f;
    private static final float SPACING_DP = 8f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRadius;
    private int mSpacing;
    private int mSelectedColor = Color.parseColor("#5CBBD0");
    private int mUnselectedColor = Color.parseColor("#D8D8D8");
    private AnimationType mAnimationType = AnimationType.NONE;
    private Orientation mOrientation = Orientation.HORIZONTAL;

    private int mCount;
    /**
     * Index the NONE style draws; the next two hold the last scroll report for SLIDE, and
     * setSelection resets all three together.
     */
    private int mSelection;
    private int mScrollPosition;
    private float mScrollOffset;

    private ViewPager mViewPager;
    /**
     * Kept apart from mViewPager so the observer is removed from the very adapter it was added to,
     * even after the pager swaps adapters.
     */
    private PagerAdapter mObservedAdapter;
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRadius = Math.round(RADIUS_DP * density);
        mSpacing = Math.round(SPACING_DP * density);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setAnimationType(AnimationType animationType) {
        mAnimationType = animationType == null ? AnimationType.NONE : animationType;
        invalidate();
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        mUnselectedColor = color;
        invalidate();
    }

    public void setOrientation(Orientation orientation) {
        mOrientation = orientation == null ? Orientation.HORIZONTAL : orientation;
        requestLayout();
    }

    /**
     * 绑定 ViewPager；再次调用时先解除与上一个 ViewPager 和适配器的绑定
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.removeOnAdapterChangeListener(this);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            viewPager.addOnAdapterChangeListener(this);
        }
        // The adapter must be observed before updateCount reads its count, and the selection is
        // set first so updateCount can clamp it.
        observeAdapter(viewPager == null ? null : viewPager.getAdapter());
        setSelection(viewPager == null ? 0 : viewPager.getCurrentItem());
        updateCount();
    }

    public void setSelection(int position) {
        mSelection = position;
        mScrollPosition = position;
        mScrollOffset = 0;
        invalidate();
    }

    private void observeAdapter(PagerAdapter adapter) {
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mObservedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
    }

    private void updateCount() {
        int count = mObservedAdapter == null ? 0 : mObservedAdapter.getCount();
        // Layout is requested only when the count changes, because the measured length depends on
        // it; a redraw happens on every call.
        if (count != mCount) {
            mCount = count;
            // If the count drops from 5 to 3 while dot 4 is selected, the selection moves to 2; a
            // count of 0 moves it to 0.
            if (mSelection >= count) {
                setSelection(Math.max(0, count - 1));
            }
            requestLayout();
        }
        invalidate();
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
                                 @Nullable PagerAdapter newAdapter) {
        observeAdapter(newAdapter);
        setSelection(viewPager.getCurrentItem());
        updateCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        // Offsets are always stored, but only SLIDE needs a redraw on each scroll frame.
        if (mAnimationType == AnimationType.SLIDE) {
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        mSelection = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When scrolling settles, the scroll fields are re-synced to the current item, clearing
        // any leftover fractional offset.
        if (state == ViewPager.SCROLL_STATE_IDLE && mViewPager != null) {
            setSelection(mViewPager.getCurrentItem());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 4 dots, radius 6 and spacing 16 the row is 4*12 + 3*16 = 96 px; zero dots give 0
        // rather than a negative spacing.
        int length = mCount <= 0 ? 0 : mCount * 2 * mRadius + (mCount - 1) * mSpacing;
        int thickness = 2 * mRadius;
        int w = mOrientation == Orientation.HORIZONTAL ? length : thickness;
        int h = mOrientation == Orientation.HORIZONTAL ? thickness : length;
        w += getPaddingLeft() + getPaddingRight();
        h += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        mPaint.setColor(mUnselectedColor);
        for (int i = 0; i < mCount; i++) {
            drawDot(canvas, i);
        }
        float selected = mSelection;
        if (mAnimationType == AnimationType.SLIDE) {
            // Capped at the last dot so the dot is never drawn past the end of the row; position 2
            // with offset 0.4 draws at 2.4.
            selected = Math.min(mCount - 1, mScrollPosition + mScrollOffset);
        }
        mPaint.setColor(mSelectedColor);
        drawDot(canvas, selected);
    }

    private void drawDot(Canvas canvas, float index) {
        int length = mCount * 2 * mRadius + (mCount - 1) * mSpacing;
        // Index 2.4 with radius 6 and spacing 16 puts the centre 2.4*28 + 6 = 73.2 px from the row
        // start.
        float along = index * (2 * mRadius + mSpacing) + mRadius;
        float cx;
        float cy;
        if (mOrientation == Orientation.HORIZONTAL) {
            int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            // If the content area is narrower than the row, the start offset goes negative and the
            // dots extend into the padding.
            cx = getPaddingLeft() + (contentWidth - length) / 2f + along;
            cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        } else {
            int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
            cy = getPaddingTop() + (contentHeight - length) / 2f + along;
        }
        canvas.drawCircle(cx, cy, mRadius, mPaint);
    }
}
