/*
 * Shows a horizontal carousel of caller data with page dots and optional timed paging. setPages
 * builds the adapter, tells the pager whether to loop and rebuilds the dots, and page-selection
 * events then recolour the dots. startTurning posts an AdSwitchTask on this view that keeps
 * rescheduling itself. Touches, window attach and window detach pause or resume that task without
 * changing the caller's request held in mCanTurn. mTurning and the single pending task are shared
 * state, and every resume removes the pending post first.
 */
package com.midanor.dtuniversalbanner.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midanor.dtuniversalbanner.adapter.UniversalBannerPagerAdapter;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 画廊式轮播图：ViewPager 左右留出边距，两侧露出相邻页；多于一页时循环翻页，
 * startTurning 后按给定间隔自动翻页，手指按住时暂停，松开后继续。底部居中是页码圆点。
 */
public class GalleryBanner<T> extends RelativeLayout {
    /**
     * Sizes are in dp and are converted with dp(). For example, at density 3 the 30 dp side margin
     * becomes 90 px on each side of the pager.
     */
    private static final float PAGE_SIDE_MARGIN_DP = 30f;
    private static final float PAGE_MARGIN_DP = 8f;
    private static final float POINT_SIZE_DP = 6f;

    private UniversalBannerViewPager mViewPager;
    private LinearLayout mLlPoints;
    private final List<ImageView> mPointViews = new ArrayList<>();
    private UniversalBannerPagerAdapter<T> mPageAdapter;
    private List<T> mDatas;

    /**
     * Delay in ms between automatic turns. It stays 0 until startTurning, and every run of
     * AdSwitchTask reads it afresh.
     */
    private long mAutoTurningTime;
    /**
     * 定时任务是否在跑
     */
    private boolean mTurning;
    /**
     * 调用方是否要求自动翻页（手指按住、离开窗口时只暂停，不清除）
     */
    private boolean mCanTurn;
    /**
     * One task instance lasts for the view's whole life, so removeCallbacks with it always cancels
     * the pending post.
     */
    private final AdSwitchTask mAdSwitchTask = new AdSwitchTask(this);

    public GalleryBanner(Context context) {
        this(context, null);
    }

    public GalleryBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 两侧露出的页面画在 ViewPager 之外
        setClipChildren(false);
        mViewPager = new UniversalBannerViewPager(context);
        mViewPager.setClipChildren(false);
        // Keeping two pages alive on each side keeps the neighbours laid out while they show in
        // the side margins.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageMargin(dp(PAGE_MARGIN_DP));
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This must come after addView, because setPageSideMargin casts the layout params that
        // addView attached.
        setPageSideMargin(dp(PAGE_SIDE_MARGIN_DP));

        mLlPoints = new LinearLayout(context);
        mLlPoints.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        pointParams.addRule(CENTER_HORIZONTAL);
        pointParams.bottomMargin = dp(8);
        addView(mLlPoints, pointParams);

        // Keeps the dots in step with swipes and automatic turns alike.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    /**
     * ViewPager 左右留给相邻页的宽度（像素）
     */
    protected void setPageSideMargin(int px) {
        LayoutParams params = (LayoutParams) mViewPager.getLayoutParams();
        params.leftMargin = px;
        params.rightMargin = px;
        mViewPager.setLayoutParams(params);
    }

    public GalleryBanner<T> setPages(BannerHolderCreator holderCreator, List<T> datas) {
        return setPages(holderCreator, datas, null);
    }

    /**
     * @param type 为 null 时用画廊效果
     */
    protected GalleryBanner<T> setPages(BannerHolderCreator holderCreator, List<T> datas, TransformerType type) {
        mDatas = datas;
        // 只有一页时不循环
        boolean canLoop = datas != null && datas.size() > 1;
        // A fresh adapter replaces the old one on every call. AdSwitchTask reads mPageAdapter, so
        // its next run follows the new data.
        mPageAdapter = new UniversalBannerPagerAdapter<>(holderCreator, datas);
        mViewPager.setCanLoop(canLoop);
        if (type == null) {
            mViewPager.setAdapter(mPageAdapter, canLoop);
        } else {
            mViewPager.setPageTransformer(false, null);
            mViewPager.setAdapter(mPageAdapter, canLoop, type);
        }
        // The dots are rebuilt after the adapter is set, so the first selection comes from the
        // pager's current real item.
        initPoints();
        return this;
    }

    /**
     * Adds one dot per data item. For example, at density 2 each dot is 12 px with 6 px margins on
     * both sides, giving 12 px between dots.
     */
    private void initPoints() {
        mLlPoints.removeAllViews();
        mPointViews.clear();
        int count = mDatas == null ? 0 : mDatas.size();
        int size = dp(POINT_SIZE_DP);
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            mLlPoints.addView(point, params);
            mPointViews.add(point);
        }
        selectPoint(mViewPager.getRealItem());
    }

    /**
     * Gives every dot a new oval drawable on each call. Only the dot whose index equals
     * realPosition gets white; the others get the second colour, and an index outside the list
     * leaves every dot in the second colour.
     */
    private void selectPoint(int realPosition) {
        for (int i = 0; i < mPointViews.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == realPosition ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mPointViews.get(i).setImageDrawable(dot);
        }
    }

    public GalleryBanner<T> setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        mViewPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    public GalleryBanner<T> setPointViewVisible(boolean visible) {
        mLlPoints.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 是否允许手动左右滑动
     */
    public GalleryBanner<T> setManualPageable(boolean manualPageable) {
        mViewPager.setCanScroll(manualPageable);
        return this;
    }

    public boolean isTurning() {
        return mTurning;
    }

    /**
     * 开始自动翻页
     *
     * @param autoTurningTime 每页停留的毫秒数
     */
    public GalleryBanner<T> startTurning(long autoTurningTime) {
        // The request is recorded first so that later touch and attach handling know to resume.
        // Calling again restarts the countdown with the new interval.
        mCanTurn = true;
        mAutoTurningTime = autoTurningTime;
        resumeTurning();
        return this;
    }

    public void stopTurning() {
        // Clearing mCanTurn stops a touch release or a re-attach from restarting the task.
        mCanTurn = false;
        pauseTurning();
    }

    private void resumeTurning() {
        // Removing before posting keeps a single pending task, so repeated resumes never speed up
        // paging.
        removeCallbacks(mAdSwitchTask);
        mTurning = true;
        postDelayed(mAdSwitchTask, mAutoTurningTime);
    }

    private void pauseTurning() {
        // AdSwitchTask checks this flag too and stops rescheduling while it is false.
        mTurning = false;
        removeCallbacks(mAdSwitchTask);
    }

    public UniversalBannerViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs before the children see the event, so the timer pauses even while the pager
        // handles the drag.
        int action = ev.getActionMasked();
        if (mCanTurn) {
            if (action == MotionEvent.ACTION_DOWN) {
                pauseTurning();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Releasing starts a full new interval rather than continuing the old one.
                resumeTurning();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores paging when the view returns to a window, as long as the caller still wants it.
        if (mCanTurn && !mTurning) {
            resumeTurning();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pauses without clearing mCanTurn, so a later re-attach resumes paging.
        pauseTurning();
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        // Rounds to the nearest pixel. For example, 8 dp at density 1.5 gives 12 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * 翻到下一页；只持有弱引用，轮播图被回收后任务自然结束
     */
    private static class AdSwitchTask implements Runnable {
        /**
         * The weak reference lets the banner be collected while a post is pending. In that case
         * run returns without rescheduling.
         */
        private final WeakReference<GalleryBanner<?>> mReference;

        AdSwitchTask(GalleryBanner<?> banner) {
            mReference = new WeakReference<GalleryBanner<?>>(banner);
        }

        @Override
        public void run() {
            GalleryBanner<?> banner = mReference.get();
            if (banner == null || !banner.mTurning) {
                return;
            }
            UniversalBannerPagerAdapter<?> adapter = banner.mPageAdapter;
            // With one page or none it skips the turn, but it still reschedules below.
            if (adapter != null && adapter.getRealCount() > 1) {
                int next = banner.mViewPager.getCurrentItem() + 1;
                // Wraps to 0 past the adapter's last index. For example, with count 5 and current
                // item 4, next becomes 0.
                if (next >= adapter.getCount()) {
                    next = 0;
                }
                banner.mViewPager.setCurrentItem(next);
            }
            // Reschedules itself, so a single post from resumeTurning keeps paging until the
            // banner is paused.
            banner.postDelayed(this, banner.mAutoTurningTime);
        }
    }
}
