/*
 * Wraps one content child in a FrameLayout and adds a WeatherLoadView header that starts at height
 * 0. A downward move is intercepted when the content cannot scroll further up. While the finger
 * moves, the header grows and the content is translated down by the same amount, and the header's
 * parts fade in height bands. On release at full height, the header animates to its resting height
 * and then onRefresh fires. A shorter pull springs back to 0. While refreshing, touch handling is
 * switched off until the owner calls finishPullRefresh and its collapse animation ends. onPullDown
 * is called without a null check, so the listener has to be set before any drag.
 */
package com.midanor.wjgovernment.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.WeatherInfo;

/**
 * @Description:下拉刷新View
 */

public class PullDownRefreshLayout extends FrameLayout {

    /**
     * onPullDown receives the header height in pixels on every drag step and every collapse frame;
     * onRefresh fires once, after the expand animation ends.
     */
    public interface PullDownRefreshLayoutListener {
        void onPullDown(float height);

        void onRefresh();
    }

    //最终数据加载view的高度
    private float mLoadingViewFinalHeight = 0;
    //最终loading高度上限
    private float mLoadingViewOverHeight = 0;
    //刷新view
    private WeatherLoadView mWeatherLoadView;
    //内容view，只能有一个
    private View mContentView;
    //点击和上拉滑动的偏差
    private static final int CLICK_TOUCH_DEVIATION = 4;
    //loadingview最终高度 dp
    private static final int LOADING_VIEW_FINAL_HEIGHT_DP = 100;
    //上一次点击动作的x、y坐标
    private float mPreX, mPreY;
    //是否可以触发下拉刷新
    private boolean mPullRefreshEnable = true;
    //当前是否刷新中
    private boolean mIsRefreshing = false;
    //滑动动作是否被确定为上拉或下拉
    private boolean mActionDetermined = false;
    //当前动作
    private int mCurrentAction = -1;
    //当前动作-是下拉刷新
    private static final int ACTION_PULL_DOWN_REFRESH = 0;
    //下拉刷新回调
    private PullDownRefreshLayoutListener mPullDownRefreshLayoutListener;

    public PullDownRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public PullDownRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullDownRefreshLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        if (getChildCount() > 1) {
            throw new RuntimeException("can only have one child");
        }
        mLoadingViewFinalHeight = Tools.dp2px(LOADING_VIEW_FINAL_HEIGHT_DP);
        // The release threshold is the same as the resting refresh height, dp2px(100), because the
        // factor is 1.
        mLoadingViewOverHeight = mLoadingViewFinalHeight * 1f;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // get contentview
        mContentView = getChildAt(0);

        // The content is read as child 0 before the header is added, so the header becomes the
        // second child and draws above it. The header is only created if pull refresh is enabled
        // at inflate time.
        setupViews();
    }

    private void setupViews() {
        if (mPullRefreshEnable) {
            //设置刷新view
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            mWeatherLoadView = new WeatherLoadView(getContext());
            addView(mWeatherLoadView, lp);
        }
    }

    /**
     * 触屏事件拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //是否拦截
        boolean isIntercept = false;
        // When pull refresh is disabled or running, the normal FrameLayout interception applies
        // and the child gets the gesture.
        if (!mPullRefreshEnable || mIsRefreshing) {//当前不支持刷新，或者已经在刷新中，不处理事件
            isIntercept = super.onInterceptTouchEvent(ev);
        } else {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    //记录touch时的位置，为了检测触屏移动的距离
                    mPreX = ev.getX();
                    mPreY = ev.getY();
                    isIntercept = super.onInterceptTouchEvent(ev);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {//移动
                    //对移动事件进行处理
                    mActionDetermined = false;
                    // The flag is cleared first, so the direction is judged again on every move
                    // event.
                    isIntercept = isInterceptTouchEvent(ev);
                    break;
                }
                default: {
                    isIntercept = super.onInterceptTouchEvent(ev);
                    break;
                }
            }
        }
        return isIntercept;
    }

    /**
     * 是否拦截MotionEvent
     */
    private boolean isInterceptTouchEvent(MotionEvent event) {
        float curY = event.getY();
        float curX = event.getX();
        // The offsets are measured from the previous event, not from the down point; storing the
        // new position makes the next move a fresh delta.
        float yOffset = curY - mPreY;
        float xOffset = curX - mPreX;
        mPreY = curY;
        mPreX = curX;

        // A mostly sideways step, e.g. y +3 and x -5, skips the judgement below and keeps the
        // previous mCurrentAction.
        if (Math.abs(yOffset) < Math.abs(xOffset)) {
            //当上下滑动距离小于横向的滑动距离时，mActionDetermined为true
            mActionDetermined = true;
        }

        //当前事件尚未再次确定，判定当前是下拉还是上拉
        if (!mActionDetermined) {
            mActionDetermined = true;
            // For example a step of y +6 and x 2, with the content already at its top, starts a
            // pull-down; an upward step resets the action to -1.
            if (yOffset > 0 && !canChildScrollUp() && mPullRefreshEnable) {
                //检测到下拉动作，且ContentView不能向上滑动,则作为下拉刷新
                mCurrentAction = ACTION_PULL_DOWN_REFRESH;
            } else {
                mCurrentAction = -1;
            }
        }

        // Returning true takes the rest of the gesture away from the child, so later moves go to
        // onTouchEvent.
        if (mCurrentAction != -1) {
            return true;
        }
        else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isHandled = false;
        // While refreshing or disabled this returns false and does nothing.
        if (mPullRefreshEnable && !mIsRefreshing) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {//触摸事件一次性完成，释放触摸
                    isHandled = releaseTouch();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {//移动，处理相应事件
                    float curY = event.getY();
                    float curX = event.getX();
                    // mPreX and mPreY were last updated by the interception pass, so the first
                    // delta here continues from there.
                    float offsetY = curY - mPreY;
                    float offsetX = curX - mPreX;
                    mPreY = curY;
                    mPreX = curX;
                    // The event counts as handled even when handleScroll moved nothing.
                    handleScroll(offsetY);
                    isHandled = true;
                    break;
                }
                default: {
                    isHandled = super.onTouchEvent(event);
                    break;
                }
            }
        }
        return isHandled;
    }

    /**
     * 释放触摸
     */
    private boolean releaseTouch() {
        boolean handleEvent = false;

        // Only a gesture marked as pull-down is finished here; any other release returns false.
        if (mPullRefreshEnable && mCurrentAction == ACTION_PULL_DOWN_REFRESH) {//下拉刷新
            LayoutParams lp = (LayoutParams) mWeatherLoadView.getLayoutParams();
            if (lp.height >= mLoadingViewOverHeight) {//可以松开进行处理
                startPullDownRefresh(lp.height);  //处理刷新事件
                handleEvent = true;
            } else if (lp.height > 0) { // 下拉的高度过小，重置
                resetPullDownRefresh(lp.height);
                // handle click event
                handleEvent = lp.height >= CLICK_TOUCH_DEVIATION;
            } else {
                // A header already at 0 needs no animation; only the gesture state is cleared.
                resetPullRefreshState();
            }
        }

        return handleEvent;
    }

    /**
     * 开始下拉刷新，启动下拉加载动画
     */
    private void startPullDownRefresh(int headerViewHeight) {
        // Set before animating, so touches are ignored during the expand and stay ignored until
        // the collapse after finishPullRefresh ends.
        mIsRefreshing = true;
        // handleScroll caps the header at mLoadingViewOverHeight, which equals
        // mLoadingViewFinalHeight, so this usually starts and ends at the same height.
        ValueAnimator pullDownAnimator = ValueAnimator.ofFloat(headerViewHeight, mLoadingViewFinalHeight);
        pullDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LayoutParams lp = (LayoutParams) mWeatherLoadView.getLayoutParams();
                // The animated float is cut to whole pixels. The content is shifted by the same
                // value so it stays just below the header.
                lp.height = (int) (float) animation.getAnimatedValue();
                mWeatherLoadView.setLayoutParams(lp);
                adjustContentViewHeight(lp.height);
            }
        });
        pullDownAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mPullDownRefreshLayoutListener != null) {
                    mPullDownRefreshLayoutListener.onRefresh();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        pullDownAnimator.setDuration(300);
        pullDownAnimator.start();
    }

    /**
     * 重置下拉刷新，回弹动画
     */
    private void resetPullDownRefresh(int headerViewHeight) {
        // Collapses from the given height to 0 over 200 ms; it is used both for a short pull and
        // for the end of a refresh.
        ValueAnimator pullDownAnimator = ValueAnimator.ofFloat(headerViewHeight, 0);
        pullDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LayoutParams lp = (LayoutParams) mWeatherLoadView.getLayoutParams();
                lp.height = (int) (float) animation.getAnimatedValue();
                mWeatherLoadView.setLayoutParams(lp);
                adjustContentViewHeight(lp.height);
                // Listeners see the height fall frame by frame down to 0.
                mPullDownRefreshLayoutListener.onPullDown(lp.height);
                //重置各view的透明度和位置
                mWeatherLoadView.setAlphaOfWeatherView(0);
                mWeatherLoadView.setAlphaOfTextView(0);
                mWeatherLoadView.reSetStartX();
                mWeatherLoadView.setAlphaOfCloudImage(1);
                if (headerViewHeight != 0) {
                    // The placeholder shrinks with the header; e.g. a start of 300 px and a frame
                    // at 150 px gives 150 / 300 * 60 = 30.
                    mWeatherLoadView.setPlaceHolderHeight((int) (lp.height / (float) headerViewHeight * 60f));
                }
            }
        });
        pullDownAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The state is cleared only when the collapse ends, so a new drag cannot begin
                // mid-animation after a refresh.
                resetPullRefreshState();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        pullDownAnimator.setDuration(200);
        pullDownAnimator.start();
    }

    /**
     * 重置
     */
    private void resetPullRefreshState() {
        mIsRefreshing = false;
        mActionDetermined = false;
        mCurrentAction = -1;
    }

    /**
     * 移动时，处理状态
     *
     * @param yOffset y移动距离，>0为下拉，<0为上拉
     */
    private boolean handleScroll(float yOffset) {
        boolean isScrolled = false;

        // If the content becomes scrollable upward during the drag, the header stops following the
        // finger.
        if (!canChildScrollUp() && mCurrentAction == ACTION_PULL_DOWN_REFRESH && mPullRefreshEnable) {
            //下拉
            LayoutParams lp = (LayoutParams) mWeatherLoadView.getLayoutParams();
            // 需要较为平滑的下滑， 因此减少移动的距离
            lp.height += yOffset / 1.7;
            // The += truncates toward zero: a 17 px move adds 17 / 1.7 = 10, while from height 0 a
            // 5 px move adds 2, not 2.94. The result is then clamped to between 0 and
            // mLoadingViewOverHeight.
            if (lp.height < 0) {
                lp.height = 0;
            } else if (lp.height > mLoadingViewOverHeight) {
                lp.height = (int) mLoadingViewOverHeight;
            }

            mWeatherLoadView.setLayoutParams(lp);

            // The listener is required here; there is no null check.
            mPullDownRefreshLayoutListener.onPullDown(lp.height);
            // Below the threshold, the header parts change in overlapping height bands; at the
            // threshold the weather view is fully shown and the rest is hidden.
            if (lp.height < mLoadingViewOverHeight) {
                // The text alpha is the height above dp2px(25) divided by dp2px(10); a header of
                // about 30 dp gives about 0.5.
                if (lp.height > Tools.dp2px(25) && lp.height < Tools.dp2px(70)) {
                    mWeatherLoadView.setAlphaOfTextView(
                            ((float) (lp.height - Tools.dp2px(25))) / Tools.dp2px(10));
                }

                if (lp.height > Tools.dp2px(70)) {
                    // The placeholder grows by every pixel past dp2px(70).
                    mWeatherLoadView.setPlaceHolderHeight(lp.height - Tools.dp2px(70));
                }

                if (lp.height > Tools.dp2px(55) && lp.height <= Tools.dp2px(100)) {
                    // The cloud's start X is the pixels past dp2px(55), and it stops changing past
                    // dp2px(100).
                    float startX = lp.height - Tools.dp2px(55);
                    mWeatherLoadView.setStartXOfImageView(startX);
                }
                // Text and cloud fade out together; at about 85 dp both are near 1 - 5/10 = 0.5.
                // This overrides the alpha set in the 25–70 dp band.
                if (lp.height > Tools.dp2px(80) && lp.height <= Tools.dp2px(90)) {
                    mWeatherLoadView.setAlphaOfTextView(1 - ((float) (lp.height - Tools.dp2px(80))) / Tools.dp2px(10));
                    mWeatherLoadView.setAlphaOfCloudImage(1 - ((float) (lp.height - Tools.dp2px(80))) / Tools.dp2px(10));
                }

                // From dp2px(90) the weather view fades in; e.g. about 95 dp gives 0.5, and it
                // reaches 1 at the threshold.
                if (lp.height > Tools.dp2px(90)) {
                    mWeatherLoadView.setAlphaOfTextView(0);
                    mWeatherLoadView.setAlphaOfCloudImage(0);
                    mWeatherLoadView.setAlphaOfWeatherView(((float) (lp.height - Tools.dp2px(90))) / Tools.dp2px(10));
                } else {
                    mWeatherLoadView.setAlphaOfWeatherView(0);
                }
            } else {
                mWeatherLoadView.setAlphaOfTextView(0);
                mWeatherLoadView.setAlphaOfCloudImage(0);
                mWeatherLoadView.setAlphaOfWeatherView(1);
            }

            // The content is translated by the header height, so it looks pushed down without a
            // new layout pass.
            adjustContentViewHeight(lp.height);

            isScrolled = lp.height > 0;
        }
        return isScrolled;
    }

    /**
     * 调整ContentView高度
     */
    private void adjustContentViewHeight(float h) {
        // Only translationY changes, so the content keeps its measured size and layout position.
        mContentView.setTranslationY(h);
    }

    /**
     * ContentView是否可以向上滑动
     */
    private boolean canChildScrollUp() {
        // Direction -1 asks whether the content can still scroll toward its top, so false means it
        // is at the top.
        return mContentView != null && ViewCompat.canScrollVertically(mContentView, -1);
    }

    /**
     * 请求结束刷新事件
     */
    public void finishPullRefresh() {
        // The collapse runs only if the last gesture was a pull-down; it starts from the header's
        // measured height.
        if (mCurrentAction == ACTION_PULL_DOWN_REFRESH) {
            resetPullDownRefresh(mWeatherLoadView == null ? 0 : mWeatherLoadView.getMeasuredHeight());
        }
    }

    /**
     * 设置是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        // Checked on every touch event, but it does not add or remove the header after inflation.
        mPullRefreshEnable = pullRefreshEnable;
    }

    //设置下拉刷新回调
    public void setRefreshLayoutListener(PullDownRefreshLayoutListener listener) {
        mPullDownRefreshLayoutListener = listener;
    }

    //初始化天气数据
    public void initWeatherData(WeatherInfo.DataBean data) {
        // Forwards the data to the header, which exists only if pull refresh was enabled when the
        // layout was inflated.
        mWeatherLoadView.initData(data);
    }
}
