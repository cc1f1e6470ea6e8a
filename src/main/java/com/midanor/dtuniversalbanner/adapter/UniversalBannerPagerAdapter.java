/*
 * Builds one page per position through a fresh BannerHolder and binds it to the data item at the
 * wrapped index. With looping on, the page count is inflated, and after each pager update a posted
 * runnable moves the pager off the first or last page to the item that getFirstItem or getLastItem
 * reports. The edge jump needs setViewPager to have been called; without it, looping is just a
 * long finite list.
 */
package com.midanor.dtuniversalbanner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.view.UniversalBannerViewPager;

import java.util.List;

/**
 * 轮播图适配器。循环时页数是真实数据的 MULTIPLE_COUNT 倍，页面位置对真实个数取模得到数据位置；
 * 翻到首尾页时 finishUpdate 把 ViewPager 拉回到同一条数据的中间页，所以可以一直滑下去。
 */
public class UniversalBannerPagerAdapter<T> extends PagerAdapter {
    /**
     * With 4 items and looping the pager sees 1200 pages; the last is 1199, which maps to item
     * 1199 % 4 = 3.
     */
    private static final int MULTIPLE_COUNT = 300;

    private List<T> mDatas;
    private BannerHolderCreator mHolderCreator;
    private boolean mCanLoop = true;
    private UniversalBannerViewPager mViewPager;

    public UniversalBannerPagerAdapter(BannerHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas;
    }

    /**
     * 页面位置转换为数据中的真实位置
     */
    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        return position % realCount;
    }

    public int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getCount() {
        return mCanLoop ? getRealCount() * MULTIPLE_COUNT : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = toRealPosition(position);
        @SuppressWarnings("unchecked")
        BannerHolder<T> holder = (BannerHolder<T>) mHolderCreator.createHolder();
        View view = holder.createView(container.getContext());
        // With an empty list getCount is 0, so the pager asks for no pages and this lookup is
        // never reached.
        holder.updateView(container.getContext(), realPosition, mDatas.get(realPosition));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // edgeTarget is checked here only to avoid posting needless work; the runnable checks
        // again, because the current item may change before it runs.
        if (mViewPager != null && mCanLoop && edgeTarget() >= 0) {
            // ViewPager 正在排布页面，等它结束后再跳
            mViewPager.post(mJumpFromEdge);
        }
    }

    /**
     * 当前在首页或尾页时返回要跳到的同一条数据的中间页，否则返回 -1
     */
    private int edgeTarget() {
        if (getRealCount() == 0) {
            return -1;
        }
        int position = mViewPager.getCurrentItem();
        if (position == 0) {
            return mViewPager.getFirstItem();
        } else if (position == getCount() - 1) {
            return mViewPager.getLastItem();
        }
        return -1;
    }

    private final Runnable mJumpFromEdge = new Runnable() {
        @Override
        public void run() {
            // Rechecks that this adapter is still attached and looping, since either may change
            // before the posted task runs; jumping without smooth scroll keeps the move invisible.
            if (mViewPager != null && mViewPager.getAdapter() == UniversalBannerPagerAdapter.this && mCanLoop) {
                int target = edgeTarget();
                if (target >= 0 && target != mViewPager.getCurrentItem()) {
                    mViewPager.setCurrentItem(target, false);
                }
            }
        }
    };

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据刷新后所有页面重新创建
        return POSITION_NONE;
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    public void setViewPager(UniversalBannerViewPager viewPager) {
        mViewPager = viewPager;
    }
}
