// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), not served by Maven Central.
// Small working replacement: a FrameLayout holding its content. Pulling down past the header height starts a
// refresh (OnRefreshListener), pulling up at the end of the content (or reaching it, with auto load-more) starts
// a load-more (OnLoadmoreListener); finishRefresh/finishLoadmore slide the content back.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 250;

    private final int mTouchSlop;
    private final FrameLayout mHeader;
    private ClassicsFooter mFooter;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mEnableAutoLoadmore = true;
    private boolean mEnableLoadmoreWhenContentNotFull = false;
    private boolean mLoadmoreFinished = false;

    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;

    private float mDownY;
    private float mLastY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDragging;
    private View mTouchTarget;
    private float mOffset;
    private ValueAnimator mAnimator;

    private final Runnable mFinishRefresh = new Runnable() {
        @Override
        public void run() {
            if (mRefreshing) {
                mRefreshing = false;
                animateOffsetTo(0);
            }
        }
    };

    private final Runnable mFinishLoadmore = new Runnable() {
        @Override
        public void run() {
            if (mLoading) {
                mLoading = false;
                if (mFooter != null) {
                    mFooter.onFinish();
                }
                animateOffsetTo(0);
            }
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener mScrollChanged =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkAutoLoadmore();
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new FrameLayout(context);
        mHeader.setMinimumHeight(dp(60));
        ProgressBar progress = new ProgressBar(context);
        mHeader.addView(progress, new FrameLayout.LayoutParams(dp(30), dp(30), Gravity.CENTER));
        addView(mHeader, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(60)));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsFooter && mFooter == null) {
                mFooter = (ClassicsFooter) child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChanged);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChanged);
        removeCallbacks(mFinishRefresh);
        removeCallbacks(mFinishLoadmore);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    // ---- layout: header above the top edge, footer below the bottom edge, content filling the rest ----

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        int headerHeight = mHeader.getMeasuredHeight();
        mHeader.layout(0, -headerHeight, mHeader.getMeasuredWidth(), 0);
        if (mFooter != null && mFooter.getVisibility() != GONE) {
            int footerHeight = mFooter.getMeasuredHeight();
            mFooter.layout(0, height, mFooter.getMeasuredWidth(), height + footerHeight);
        }
        applyOffset();
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter && child.getVisibility() != GONE) {
                return child;
            }
        }
        return null;
    }

    private ClassicsFooter ensureFooter() {
        if (mFooter == null) {
            mFooter = new ClassicsFooter(getContext());
            addView(mFooter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mFooter.setNoMoreData(mLoadmoreFinished);
        }
        return mFooter;
    }

    // ---- settings ----

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        mEnableLoadmoreWhenContentNotFull = enable;
        return this;
    }

    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        if (mFooter != null) {
            mFooter.setNoMoreData(finished);
        }
        return this;
    }

    public boolean isLoadmoreFinished() {
        return mLoadmoreFinished;
    }

    /**
     * Only a ClassicsFooter is accepted here, where the library accepts any RefreshFooter.
     */
    public SmartRefreshLayout setRefreshFooter(ClassicsFooter footer) {
        if (footer == mFooter || footer == null) {
            return this;
        }
        if (mFooter != null && mFooter.getParent() == this) {
            removeView(mFooter);
        }
        mFooter = footer;
        if (footer.getParent() != this) {
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            addView(footer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footer.setNoMoreData(mLoadmoreFinished);
        requestLayout();
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    // ---- state ----

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Closes at once in this stub, unlike the library, whose finishRefresh() waits until the
        // refresh has been shown for at least 1000 ms.
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        removeCallbacks(mFinishRefresh);
        if (delayed > 0) {
            postDelayed(mFinishRefresh, delayed);
        } else {
            mFinishRefresh.run();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        // Closes at once in this stub, unlike the library, whose finishLoadmore() waits until
        // loading has been shown for at least 1000 ms.
        return finishLoadmore(0);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        removeCallbacks(mFinishLoadmore);
        if (delayed > 0) {
            postDelayed(mFinishLoadmore, delayed);
        } else {
            mFinishLoadmore.run();
        }
        return this;
    }

    private void startRefresh() {
        mRefreshing = true;
        animateOffsetTo(mHeader.getHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        ClassicsFooter footer = ensureFooter();
        mLoading = true;
        footer.onLoading();
        int height = footer.getHeight() > 0 ? footer.getHeight() : footer.getMinimumHeight();
        animateOffsetTo(-height);
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
    }

    private boolean canLoadmore(View target) {
        if (!mEnableLoadmore || mLoadmoreFinished || mLoading || mRefreshing || mLoadmoreListener == null) {
            return false;
        }
        return mEnableLoadmoreWhenContentNotFull || target == null || target.canScrollVertically(-1);
    }

    private void checkAutoLoadmore() {
        if (!mEnableAutoLoadmore || mDragging != 0 || !isShown()) {
            return;
        }
        View target = findScrollingTarget(getContentView(), -1, -1);
        if (target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)
                && canLoadmore(target)) {
            startLoadmore();
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = 0;
                mTouchTarget = findScrollingTarget(getContentView(), ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && !mRefreshing && !mLoading) {
                    View target = mTouchTarget != null ? mTouchTarget : getContentView();
                    if (dy > 0 && mEnableRefresh && (target == null || !target.canScrollVertically(-1))) {
                        mDragging = 1;
                    } else if (dy < 0 && mEnableLoadmore && (target == null || !target.canScrollVertically(1))
                            && (mLoadmoreFinished || canLoadmore(target))) {
                        mDragging = -1;
                        ensureFooter();
                    }
                    if (mDragging != 0) {
                        mLastY = ev.getY();
                        if (mAnimator != null) {
                            mAnimator.cancel();
                        }
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragging == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mOffset += (ev.getY() - mLastY) * DRAG_RATE;
                mLastY = ev.getY();
                if (mDragging > 0) {
                    mOffset = Math.max(0, mOffset);
                } else {
                    mOffset = Math.min(0, mOffset);
                    if (mFooter != null) {
                        mFooter.onPulling(-mOffset >= mFooter.getHeight());
                    }
                }
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dragging = mDragging;
                mDragging = 0;
                if (dragging > 0 && mOffset >= mHeader.getHeight()) {
                    startRefresh();
                } else if (dragging < 0 && mFooter != null && -mOffset >= mFooter.getHeight()
                        && canLoadmore(mTouchTarget)) {
                    startLoadmore();
                } else {
                    if (mFooter != null) {
                        mFooter.onFinish();
                    }
                    animateOffsetTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The content asks not to be intercepted while it scrolls; pulls are only taken at its edges.
        if (mDragging == 0) {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /** The view that scrolls under (x, y): the content itself or a scrolling view inside it. */
    private View findScrollingTarget(View view, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return null;
        }
        if (isScrollingView(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            Rect rect = new Rect();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (x >= 0 && y >= 0) {
                    child.getHitRect(rect);
                    int[] offset = offsetInLayout(group);
                    rect.offset(offset[0], offset[1]);
                    if (!rect.contains((int) x, (int) y)) {
                        continue;
                    }
                }
                View found = findScrollingTarget(child, x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view == getContentView() ? view : null;
    }

    private int[] offsetInLayout(View view) {
        int[] offset = new int[2];
        View v = view;
        while (v != null && v != this) {
            offset[0] += v.getLeft() - v.getScrollX();
            offset[1] += v.getTop() - v.getScrollY();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return offset;
    }

    private static boolean isScrollingView(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView
                || view instanceof ScrollingView;
    }

    // ---- offset ----

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(mOffset);
        }
    }

    private void animateOffsetTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mOffset == target) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
            }
        });
        mAnimator.start();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
