/*
 * Wraps one content view and adds a weather header above it that the user drags open to refresh.
 * onInterceptTouchEvent claims a gesture when a move goes mostly downward while the content is
 * already at its top. onTouchEvent then grows the header with damping, shifts the content down by
 * the same height, and fades the header's layers by height bands. On release, a header at the cap
 * animates to its final height and calls onRefresh; a shorter header animates back to zero. The
 * caller ends a refresh with finishPullRefresh, which collapses the header and clears the flags.
 */
package com.midanor.awjgovernment.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.AirQualityInfo;
import com.midanor.dtdataengine.bean.WeatherInfo;

public class PullDownRefreshLayout extends FrameLayout {

    /** 加载视图展开后的高度（dp） */
    private static final int LOADING_VIEW_FINAL_HEIGHT_DP = 100;

    /** 加载视图展开后的高度  */
    private float mLoadingViewFinalHeight = 0;

    /** 高度最大的下拉偏移量  */
    private float mLoadingViewOverHeight = 0;

    /** 松手时小于该高度视为点击  */
    private static final int CLICK_TOUCH_DEVIATION = 4;

    /** 标记当前的Action事下滑刷新 下拉刷新的Action标记  */
    private static final int ACTION_PULL_DOWN_REFRESH = 0;

    /**
     * Checked in both touch handlers and on release; while it is false, every touch gets the
     * default handling.
     */
    private boolean mPullRefreshEnable = true;

    /**
     * True from the start of the expand animation until the collapse animation ends, so all
     * touches pass through during that span.
     */
    private boolean mIsRefreshing = false;

    /**
     * Last touch position. Each move measures its delta from here and then overwrites it, so
     * deltas are per event rather than from the first press.
     */
    private float mPreY;
    private float mPreX;

    /**
     * Cleared on every intercepted ACTION_MOVE, so the direction is judged again on each move
     * until this layout takes the gesture.
     */
    private boolean mActionDetermined = false;
    /**
     * -1 means no pull is active; ACTION_PULL_DOWN_REFRESH marks a claimed pull until
     * resetPullRefreshState runs.
     */
    private int mCurrentAction = -1;

    /** 顶部 loading 的View  */
    private WeatherLoadView mWeatherLoadView;

    /** content view */
    private View mContentView;

    private PullDownRefreshLayoutListener mPullDownRefreshLayoutListener;

    private void init(){
        if (getChildCount () > 1){
            throw new RuntimeException ("can only have one child");
        }
        // 100 dp in pixels. It is both the height that triggers a refresh and the height the
        // header rests at while refreshing.
        mLoadingViewFinalHeight = Tools.dp2px (LOADING_VIEW_FINAL_HEIGHT_DP);
        // Multiplied by 1, so the drag cap equals the final height, and reaching the cap is what
        // triggers a refresh.
        mLoadingViewOverHeight = mLoadingViewFinalHeight * 1;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is the content. The header added next sits after it, so it is drawn
        // above the content.
        mContentView = getChildAt (0);
        setupViews ();
    }

    private void setupViews() {
        if (mPullRefreshEnable){
            // Height 0 keeps the header hidden until a pull grows it. This height is the only
            // record of how far the user has pulled.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams (
                    ViewGroup.LayoutParams.MATCH_PARENT , 0);
            mWeatherLoadView = new WeatherLoadView (getContext ());
            addView(mWeatherLoadView , layoutParams);
        }
    }

    public PullDownRefreshLayout(@NonNull Context context) {
        this(context , null);
    }

    public PullDownRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public PullDownRefreshLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // While disabled or refreshing, events go to the children untouched.
        if (!mPullRefreshEnable || mIsRefreshing){
            return super.onInterceptTouchEvent (ev);
        }

        switch (ev.getActionMasked ()){
            case MotionEvent.ACTION_DOWN:
                // Recorded on press so the first move has a baseline.
                mPreX = ev.getX();
                mPreY = ev.getY ();
                return super.onInterceptTouchEvent (ev);
            case MotionEvent.ACTION_MOVE:
                // Forces isInterceptTouchEvent to classify the gesture again from this move's
                // delta.
                mActionDetermined = false;
                return isInterceptTouchEvent(ev);
            default:
                return super.onInterceptTouchEvent (ev);
        }
    }

    private boolean isInterceptTouchEvent(MotionEvent ev) {
            final float y = ev.getY();
            final float x = ev.getX();

            final float dy = y - mPreY;
            final float dx = x - mPreX;

            mPreY = y;
            mPreX = x;

            // Example: dx 10 and dy 4 set the flag, so the block below is skipped and
            // mCurrentAction keeps its previous value.
            if (Math.abs(dy) < Math.abs(dx)) {
                //有横向滑动的趋势，不进行事件拦截
                mActionDetermined = true;
            }
            if (!mActionDetermined) {
                //只能是横向先大于了 或者  纵向滑动的距离大于横向滑动的距离
                mActionDetermined = true;
                // Example: dy 6 and dx 2 with the content at its top starts a pull. If the content
                // can still scroll up, the move is left to it.
                if (dy > 0 && !canChildScrollUp() && mPullRefreshEnable) {
                    mCurrentAction = ACTION_PULL_DOWN_REFRESH;
                } else {
                    mCurrentAction = -1;
                }
            }
            // Returning true sends the rest of the gesture to this layout's onTouchEvent.
            return (mCurrentAction != -1) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPullRefreshEnable || mIsRefreshing) {
            // Returning false tells the parent this layout does not consume the event.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                final float y = event.getY();
                final float x = event.getX();
                // Only the vertical delta drives the header; x is stored just to keep mPreX
                // current.
                final float dy = y - mPreY;
                mPreY = y;
                mPreX = x;
                handleScroll(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL is treated as a release, so an interrupted gesture still settles
                // the header.
                return releaseTouch();
            default:
                return super.onTouchEvent(event);
        }

    }

    /** 手指抬起时的处理  */
    private boolean releaseTouch(){
        // A touch that never became a pull leaves the header alone and is not consumed.
        if (!mPullRefreshEnable || mCurrentAction != ACTION_PULL_DOWN_REFRESH){
            return  false;
        }

        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWeatherLoadView.getLayoutParams ();
        // handleScroll clamps the height at mLoadingViewOverHeight, so this branch runs only when
        // the user pulled all the way to the cap.
        if (layoutParams.height >= mLoadingViewOverHeight) {
            startPullDownRefresh(layoutParams.height);
        } else {
            // A pull of under CLICK_TOUCH_DEVIATION (4 px) is reported as not consumed, so it can
            // act as a click. mCurrentAction stays set until the collapse animation ends.
            if (layoutParams.height > 0) {
                //回滚
                resetPullDownRefresh(layoutParams.height);
                //距离太小 表示点击事件
                return layoutParams.height >= CLICK_TOUCH_DEVIATION;
            } else {
                // Height 0 means the user pushed the header fully back, so only the flags need
                // clearing.
                resetPullRefreshState();
                return false;
            }
        }
        return true;
    }


    /** 进行LoadingView视图的展开 */
    private void startPullDownRefresh(int headerViewHeight){
        // Set before animating, so touches are blocked while the header expands and until
        // finishPullRefresh has collapsed it.
        mIsRefreshing = true;
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(headerViewHeight , mLoadingViewFinalHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener () {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWeatherLoadView.getLayoutParams();
                // getAnimatedValue returns a boxed Float, which is unboxed and then truncated to
                // whole pixels.
                layoutParams.height = (int) (float) animation.getAnimatedValue();
                mWeatherLoadView.setLayoutParams(layoutParams);
                adjustContentViewHeight(layoutParams.height);
            }
        });
        valueAnimator.addListener (new Animator.AnimatorListener () {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onRefresh fires only after the header has settled at its final height. The
                // caller must later call finishPullRefresh.
                if (mPullDownRefreshLayoutListener != null){
                    mPullDownRefreshLayoutListener.onRefresh ();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /** 结束刷新 */
    private void resetPullDownRefresh(int headerViewHeight) {
        // Collapses the header to zero over 200 ms, reporting each frame's height through
        // onPullDown.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(headerViewHeight, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWeatherLoadView.getLayoutParams();
                layoutParams.height = (int) (float) animation.getAnimatedValue();
                mWeatherLoadView.setLayoutParams(layoutParams);
                adjustContentViewHeight(layoutParams.height);
                if (mPullDownRefreshLayoutListener != null) {
                    mPullDownRefreshLayoutListener.onPullDown(layoutParams.height);
                }
                // Each frame hides the weather and text layers, shows the cloud and returns it to
                // its start offset, so only the cloud remains during the collapse.
                mWeatherLoadView.setAlphaOfWeatherView(0);
                mWeatherLoadView.setAlphaOfTextView(0);
                mWeatherLoadView.reSetStartX();
                mWeatherLoadView.setAlphaOfCloudImage(1);
                // The placeholder shrinks in step with the header, from 60 down to 0; halfway down
                // it is 0.5 × 60 = 30. The guard prevents division by zero when the start height
                // is 0.
                if (headerViewHeight != 0){
                   mWeatherLoadView.setPlaceHolderHeight((int) (((float) layoutParams.height/(float) headerViewHeight)*60));
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener () {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Flags are cleared only when the animation ends, so touches stay blocked while it
                // runs.
                resetPullRefreshState();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
    }

    private void resetPullRefreshState() {
        mIsRefreshing = false;
        mActionDetermined = false;
        mCurrentAction = -1;
    }

    /**
     *    手指滑动过程中的处理逻辑   对loadingView 的偏移量进行处理
     * */
    private boolean handleScroll(float dy) {
        final boolean canScrollUp = canChildScrollUp ();
        // The header grows only during a claimed pull with the content at its top; otherwise
        // nothing changes and false is returned.
        if (!canScrollUp && mCurrentAction == ACTION_PULL_DOWN_REFRESH && mPullRefreshEnable){
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWeatherLoadView.getLayoutParams ();
            // Damping: a 17 px finger move adds 10 px. The compound assignment truncates the
            // result back to int.
            layoutParams.height += dy / 1.7;
            // Clamped to the range 0 to mLoadingViewOverHeight, so pushing back up past the start
            // cannot make the height negative.
            if (layoutParams.height < 0) {
                layoutParams.height = 0;
            }
            else if (layoutParams.height > mLoadingViewOverHeight){
                layoutParams.height = (int) mLoadingViewOverHeight;
            }
            mWeatherLoadView.setLayoutParams(layoutParams);
            if (mPullDownRefreshLayoutListener != null) {
                mPullDownRefreshLayoutListener.onPullDown(layoutParams.height);
            }
            if (layoutParams.height < mLoadingViewOverHeight){
                if (layoutParams.height > Tools.dp2px(25) && layoutParams.height < Tools.dp2px(70)){
                    // The text fades in above 25 dp; at 30 dp it gets (30 − 25) / 10 = 0.5.
                    mWeatherLoadView.setAlphaOfTextView((float) (layoutParams.height - Tools.dp2px(25))/Tools.dp2px(10));
                }
                if (layoutParams.height > Tools.dp2px(70)) {
                    // Above 70 dp the placeholder follows the excess; an 80 dp header gives a 10
                    // dp placeholder, in pixels.
                    mWeatherLoadView.setPlaceHolderHeight(layoutParams.height - Tools.dp2px(70));
                }
                if (layoutParams.height > Tools.dp2px(55) && layoutParams.height <= Tools.dp2px(100)){
                    // The image starts sliding at 55 dp, and the offset grows one pixel per pixel
                    // of header.
                    float startX = layoutParams.height - Tools.dp2px(55);
                    mWeatherLoadView.setStartXOfImageView(startX);
                }
                if (layoutParams.height > Tools.dp2px(80) && layoutParams.height <= Tools.dp2px(90)){
                    // Between 80 and 90 dp the text and cloud fade out together; at 85 dp both get
                    // 1 − 5/10 = 0.5.
                    mWeatherLoadView.setAlphaOfTextView(1 - (float) (layoutParams.height - Tools.dp2px(80))/Tools.dp2px(10));
                    mWeatherLoadView.setAlphaOfCloudImage(1 - (float) (layoutParams.height - Tools.dp2px(80))/Tools.dp2px(10));
                }
                if (layoutParams.height > Tools.dp2px(90)){
                    mWeatherLoadView.setAlphaOfTextView(0);
                    mWeatherLoadView.setAlphaOfCloudImage(0);
                    // The weather layer fades in over the last 10 dp and reaches 1 at 100 dp, the
                    // cap.
                    mWeatherLoadView.setAlphaOfWeatherView((float) (layoutParams.height - Tools.dp2px(90))/Tools.dp2px(10));
                }else {
                    mWeatherLoadView.setAlphaOfWeatherView(0);

                }
            }else {
                // At the cap only the weather layer is visible.
                mWeatherLoadView.setAlphaOfTextView(0);
                mWeatherLoadView.setAlphaOfCloudImage(0);
                mWeatherLoadView.setAlphaOfWeatherView(1);
            }
            adjustContentViewHeight(layoutParams.height);
            return layoutParams.height > 0;
        }
        return false;
    }

    private void adjustContentViewHeight(float height) {
        // Translation moves the content down without a relayout, so the content keeps its own
        // scroll position.
        mContentView.setTranslationY(height);
    }

    /** 判断当前的View 能否还能进行上下的scroll -1 上 +1 表示下  */
    private boolean canChildScrollUp(){
        // Direction -1 asks whether the content can scroll toward its top; if it can, a downward
        // drag scrolls the content instead of opening the header.
        return mContentView != null && ViewCompat.canScrollVertically(mContentView, -1);
    }

    /** 结束下拉刷新  */
    public void finishPullRefresh(){
        if (mCurrentAction == ACTION_PULL_DOWN_REFRESH){
            // Collapses from the header's measured height, and only while a pull is active;
            // otherwise this call does nothing.
            resetPullDownRefresh(mWeatherLoadView == null ? 0 : mWeatherLoadView.getMeasuredHeight());
        }
    }

    /** 设置是否可下拉刷新  */
    public void setPullRefreshEnable(boolean enable){
        // Does not add or remove the header; it only gates touch handling.
        mPullRefreshEnable = enable;
    }

    /** 对loadingView 的拉伸做监听 */
    public interface PullDownRefreshLayoutListener{
        /**
         * Receives the header height in pixels during dragging and on each collapse frame, but not
         * while the header expands.
         */
        void onPullDown(float headerViewHeight);
        void onRefresh();
    }

    public void setRefreshLayoutListener(PullDownRefreshLayoutListener refreshLayoutListener){
        mPullDownRefreshLayoutListener = refreshLayoutListener;
    }

    public void initWeatherData(WeatherInfo.DataBean weatherInfo){
        // Forwarded to the header view, which is created in setupViews.
        mWeatherLoadView.initData(weatherInfo);
    }

    public void initAirQuality(AirQualityInfo mCurrAqInfo) {
        mWeatherLoadView.initAirQuality(mCurrAqInfo);
    }
}
