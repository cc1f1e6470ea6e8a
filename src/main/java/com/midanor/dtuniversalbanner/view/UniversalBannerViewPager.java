/*
 * Extends ViewPager for a banner that can loop, run vertically, report taps on a page and be
 * locked against swiping. It needs a UniversalBannerPagerAdapter, whose toRealPosition and
 * getRealCount convert between adapter positions and real item indexes. An internal page-change
 * listener is registered with ViewPager at construction. It turns positions into real indexes
 * before passing them on to the one outer listener given through setOnPageChangeListener. In
 * vertical mode, touch coordinates are swapped so that ViewPager's horizontal drag logic follows
 * vertical finger movement.
 */
package com.midanor.dtuniversalbanner.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.midanor.dtuniversalbanner.adapter.UniversalBannerPagerAdapter;
import com.midanor.dtuniversalbanner.listener.OnBannerItemClickListener;
import com.midanor.dtuniversalbanner.transform.AccordionTransformer;
import com.midanor.dtuniversalbanner.transform.BackgroundToForegroundTransformer;
import com.midanor.dtuniversalbanner.transform.CubeInTransformer;
import com.midanor.dtuniversalbanner.transform.CubeOutTransformer;
import com.midanor.dtuniversalbanner.transform.DepthPageTransformer;
import com.midanor.dtuniversalbanner.transform.DrawerTransformer;
import com.midanor.dtuniversalbanner.transform.FlipHorizontalTransformer;
import com.midanor.dtuniversalbanner.transform.FlipVerticalTransformer;
import com.midanor.dtuniversalbanner.transform.ForegroundToBackgroundTransformer;
import com.midanor.dtuniversalbanner.transform.GalleryTransformer;
import com.midanor.dtuniversalbanner.transform.ParallaxTransformer;
import com.midanor.dtuniversalbanner.transform.RotateDownTransformer;
import com.midanor.dtuniversalbanner.transform.RotateUpTransformer;
import com.midanor.dtuniversalbanner.transform.ScaleInOutTransformer;
import com.midanor.dtuniversalbanner.transform.StackTransformer;
import com.midanor.dtuniversalbanner.transform.TabletTransformer;
import com.midanor.dtuniversalbanner.transform.VerticalTransformer;
import com.midanor.dtuniversalbanner.transform.ZoomInTransformer;
import com.midanor.dtuniversalbanner.transform.ZoomOutSlideTransformer;
import com.midanor.dtuniversalbanner.transform.ZoomOutTransformer;

public class UniversalBannerViewPager extends ViewPager {

    /**
     * When false, both touch methods return false at once, so neither swiping nor tap detection
     * happens.
     */
    private boolean isCanScroll = true;

    /**
     * Largest horizontal travel in pixels between down and up that still counts as a tap, e.g.
     * down at x=100.0 and up at x=100.6 gives 0.6 < 1, so the click listener fires.
     */
    private static final float mSens = 1.0f;
    private boolean isCanLoop = true;
    /**
     * X of the last ACTION_DOWN and ACTION_UP; both are reset to 0 after each up.
     */
    private float mOldX = 0, mNewX = 0;

    private OnBannerItemClickListener mOnBannerItemClickListener;
    /**
     * This is the outer ListenerImp that will be called when pages in the ViewPager
     * get selected.
     */
    private OnPageChangeListener mOuterPageChangeListener;
    /**
     * Set only by setAdapter; until then getRealItem returns 0, while getFirstItem and getLastItem
     * would throw.
     */
    private UniversalBannerPagerAdapter mAdapter;
    /**
     * Only changes how touch events reach ViewPager; it does not pick a page transformer.
     */
    private boolean isVertical;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            if (isVertical) {
                // The event is swapped for ViewPager's check and then swapped again on the next
                // line, which restores it, so child views still get the original coordinates.
                boolean intercepted = super.onInterceptTouchEvent(swapTouchEvent(ev));
                swapTouchEvent(ev);
                return intercepted;
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        } else {
            return false;
        }
    }

    /**
     * Maps y onto the x range and x onto the y range, changing the event in place; e.g. width
     * 1000, height 500, (100, 250) becomes (250/500*1000, 100/1000*500) = (500, 50), and a second
     * call gives back (100, 250).
     */
    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            if (mOnBannerItemClickListener != null) {
                // Only the horizontal distance is compared, so a purely vertical drag can also
                // count as a tap; the tapped item is reported as a real index, not an adapter
                // position.
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mOldX = ev.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        mNewX = ev.getX();
                        if (Math.abs(mOldX - mNewX) < mSens) {
                            mOnBannerItemClickListener.onBannerItemClickListener(getRealItem());
                        }
                        mOldX = 0;
                        mNewX = 0;
                        break;
                }
            }
            // Unlike interception, the swapped event is not swapped back here.
            if (isVertical) {
                return super.onTouchEvent(swapTouchEvent(ev));
            } else {
                return super.onTouchEvent(ev);
            }
        } else {
            return false;
        }
    }

    /**
     * Our own OnPageChangeListener to receive the NavigateAdaper callbacks
     */
    private final OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {
        // Starts at -1, which no real index equals, so the first selection is always forwarded;
        // later selections of the same real index, such as landing on a looped copy, are dropped.
        private float mPreviousPosition = -1;

        @Override
        public void onPageSelected(int position) {
            int realPosition = mAdapter.toRealPosition(position);
            if (mPreviousPosition != realPosition) {
                mPreviousPosition = realPosition;
                if (mOuterPageChangeListener != null) {
                    mOuterPageChangeListener.onPageSelected(realPosition);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (mOuterPageChangeListener != null) {
                int realPosition = mAdapter.toRealPosition(position);
                // Offsets are passed on as they are except when scrolling away from the last real
                // item, where going forward wraps around to item 0.
                if (realPosition != mAdapter.getRealCount() - 1) {
                    mOuterPageChangeListener.onPageScrolled(realPosition,
                            positionOffset, positionOffsetPixels);
                } else {

                    // E.g. real count 4, real position 3, offset 0.7 reports (0, 0, 0); offset 0.3
                    // reports (3, 0, 0), so the outer listener sees a jump rather than a partial
                    // scroll across the wrap.
                    if (positionOffset > .5) {
                        mOuterPageChangeListener.onPageScrolled(0, 0, 0);
                    } else {

                        mOuterPageChangeListener.onPageScrolled(realPosition, 0, 0);

                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mOuterPageChangeListener != null) {
                mOuterPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public UniversalBannerViewPager(Context context) {
        this(context, null);
    }

    public UniversalBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Calls super directly because the override below only stores the outer listener; this
        // keeps the internal listener attached to ViewPager.
        super.setOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Replaces any earlier outer listener; the internal listener stays registered.
        mOuterPageChangeListener = listener;
    }

    public void setAdapter(PagerAdapter adapter, boolean isCanLoop) {
        this.isCanLoop = isCanLoop;
        // Any other PagerAdapter type fails this cast with ClassCastException; loop mode and the
        // pager are given to the adapter before ViewPager reads it.
        mAdapter = (UniversalBannerPagerAdapter) adapter;
        mAdapter.setCanLoop(isCanLoop);
        mAdapter.setViewPager(this);
        super.setAdapter(mAdapter);
        // This overload always uses GalleryTransformer.
        setPageTransformer(true, new GalleryTransformer());
        // When looping, it starts at adapter position getRealCount() rather than 0, so there are
        // pages to swipe to on the left as well.
        setCurrentItem(getFirstItem(), false);
    }

    public void setAdapter(PagerAdapter adapter, boolean isCanLoop,TransformerType type) {
        this.isCanLoop = isCanLoop;
        mAdapter = (UniversalBannerPagerAdapter) adapter;
        mAdapter.setCanLoop(isCanLoop);
        mAdapter.setViewPager(this);
        super.setAdapter(mAdapter);
        initPagerTransformer(type);
        setCurrentItem(getFirstItem(), false);
    }

    /**
     * A null type throws NullPointerException at the switch, and a type with no case here sets no
     * transformer.
     */
    private void initPagerTransformer(TransformerType type) {
        switch(type){
            case ACCORDION:
                setPageTransformer(true, new AccordionTransformer());
                break;
            case BACKGROUND_TO_FOREGROUND:
                setPageTransformer(true, new BackgroundToForegroundTransformer());
                break;
            case CUBE_IN:
                setPageTransformer(true, new CubeInTransformer());
                break;
            case CUBE_OUT:
                setPageTransformer(true, new CubeOutTransformer());
                break;
            case DEPTH_PAGE:
                setPageTransformer(true, new DepthPageTransformer());
                break;
            case DRAWER:
                setPageTransformer(true, new DrawerTransformer());
                break;
            case FLIP_HORIZONTAL:
                setPageTransformer(true, new FlipHorizontalTransformer());
                break;
            case FLIP_VERTICAL:
                setPageTransformer(true, new FlipVerticalTransformer());
                break;
            case FOREGROUND_TO_BACKGROUND:
                setPageTransformer(true, new ForegroundToBackgroundTransformer());
                break;
            case ROTATE_DOWN:
                setPageTransformer(true, new RotateDownTransformer());
                break;
            case ROTATE_UP:
                setPageTransformer(true, new RotateUpTransformer());
                break;
            case SCALE_IN_OUT:
                setPageTransformer(true, new ScaleInOutTransformer());
                break;
            case STACK:
                setPageTransformer(true, new StackTransformer());
                break;
            case TABLET:
                setPageTransformer(true, new TabletTransformer());
                break;
            case ZOOM_IN:
                setPageTransformer(true, new ZoomInTransformer());
                break;
            case ZOOM_OUT_SLIDE:
                setPageTransformer(true, new ZoomOutSlideTransformer());
                break;
            case ZOOM_OUT:
                setPageTransformer(true, new ZoomOutTransformer());
                break;
            case VERTICAL:
                setPageTransformer(true, new VerticalTransformer());
                break;
            case PARALLAX:
                // The only transformer set with reverse drawing order false.
                setPageTransformer(false, new ParallaxTransformer());
                break;
        }
    }

    /**
     * 获取第一个item
     */
    public int getFirstItem() {
        // E.g. 5 real items with looping gives position 5; without looping, 0.
        return isCanLoop ? mAdapter.getRealCount() : 0;
    }

    /**
     * 获取最后一个item
     */
    public int getLastItem() {
        // Counts real items only, whatever the loop mode.
        return mAdapter.getRealCount() - 1;
    }


    /**
     * 是否可以左右滑动
     *
     * @return true / false
     */
    public boolean isCanScroll() {
        return isCanScroll;
    }


    /**
     * 设置是否可以左右滑动
     *
     * @param canScroll true / false
     */
    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }

    /**
     * 是否可以循环滑动
     *
     * @return true / false
     */
    public boolean isCanLoop() {
        return isCanLoop;
    }

    /**
     * 设置是否可以循环滑动
     *
     * @param canLoop true / false
     */
    public void setCanLoop(boolean canLoop) {
        isCanLoop = canLoop;
        if (!isCanLoop) {
            // On disabling, it moves to the current real index first, so the same item stays
            // visible once the adapter stops looping; enabling looping does not reposition.
            setCurrentItem(getRealItem(), false);
        }
        if(mAdapter==null){
            return;
        }
        mAdapter.setCanLoop(isCanLoop);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 是否垂直滑动
     *
     * @return true / false
     */
    public boolean isVertical() {
        return isVertical;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    /**
     * 获取当前真的item位置
     */
    public int getRealItem() {
        // Uses ViewPager's adapter position, which can exceed the real count while looping.
        return mAdapter != null ? mAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    public void setOnItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.mOnBannerItemClickListener = onBannerItemClickListener;
    }

    /**
     * Covariant override; null until setAdapter is called.
     */
    @Override
    public UniversalBannerPagerAdapter getAdapter() {
        return mAdapter;
    }

}
