/*
 * Splits a flat list of exhibitions into pages of four and shows them in a ViewPager, with a
 * sliding page indicator when there is more than one page. Each bind runs clearGroupData to build
 * the pages into fields on the binder, and setData then reads those fields to build a
 * GroupPagerAdapter. The page list and the remainder belong to the binder, not to the holder, so
 * every bind overwrites them. For that reason setData must run right after clearGroupData for the
 * same holder.
 */
package com.midanor.awjgovernment.binder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.bean.HomeServiceGroupBean;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtuniversalbanner.indicator.animation.AnimationType;
import com.midanor.dtuniversalbanner.indicator.view.Orientation;
import com.midanor.dtuniversalbanner.indicator.view.PageIndicatorView;
import com.midanor.dtview.adapter.GroupPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeServiceGroupBinder extends ItemViewBinder<HomeServiceGroupBean, HomeServiceGroupBinder.BoothGroupViewHolder> {

    /**
     * Holds the pages built by the latest bind, each a list of up to four exhibitions. It is
     * shared by every holder of this binder.
     */
    private List<List<ExhibitionInfo.Exhibition>> mViewPagerData;
    /**
     * Holds the size of the final partial page, or 0 when the list divides evenly into pages. It
     * is passed on to the adapter.
     */
    private int mRemainder;

    @NonNull
    @Override
    protected BoothGroupViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_group_pager, parent, false);
        return new BoothGroupViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull BoothGroupViewHolder holder, @NonNull HomeServiceGroupBean item) {
        clearGroupData(holder, item.getData());
    }

    private void clearGroupData(BoothGroupViewHolder boothGroupViewHolder, List<ExhibitionInfo.Exhibition> data) {
        // A null list returns early, leaving the pager with whatever adapter it already had.
        if (null == data) {
            return;
        }
        //每页展示个数
        int pageSize = 4;
        // For example, 10 items give 2 full pages and a remainder of 2, so count becomes 3. Eight
        // items give 2 pages and a remainder of 0. An empty list gives 0 pages.
        int count = data.size() / pageSize;
        mRemainder = data.size() % pageSize;
        if (mRemainder != 0) {
            // 最后一页不满一页
            count++;
        }

        mViewPagerData = new ArrayList<>(count);

        // Pages are numbered from 1, so page i covers indices (i-1)*4 up to but not including i*4.
        // With 10 items the last page takes only indices 8 and 9.
        for (int i = 1; i <= count; i++) {
            if (i == count && mRemainder != 0) {
                List<ExhibitionInfo.Exhibition> temp = new ArrayList<ExhibitionInfo.Exhibition>(mRemainder);
                for (int j = (i - 1) * pageSize; j < (i - 1) * pageSize + mRemainder; j++) {
                    temp.add(data.get(j));
                }
                mViewPagerData.add(temp);
            } else {
                List<ExhibitionInfo.Exhibition> temp = new ArrayList<ExhibitionInfo.Exhibition>(pageSize);
                for (int j = (i - 1) * pageSize; j < (i * pageSize); j++) {
                    temp.add(data.get(j));
                }
                mViewPagerData.add(temp);
            }
        }
        setData(boothGroupViewHolder);
    }

    private void setData(BoothGroupViewHolder boothGroupViewHolder) {
        // A new adapter is built on each bind from the pages just computed.
        GroupPagerAdapter adapter = new GroupPagerAdapter(boothGroupViewHolder.itemView.getContext(), mViewPagerData, mRemainder);
        boothGroupViewHolder.mViewPager.setAdapter(adapter);
        Log.d("setData", "size = " + mViewPagerData.size());
        // The indicator appears only for two or more pages. With one page or none it is hidden.
        if (null != mViewPagerData && mViewPagerData.size() > 1) {
            Log.d("setData", "VISIBLE = " + mViewPagerData.size());
            boothGroupViewHolder.mPageIndicatorView.setVisibility(View.VISIBLE);
            boothGroupViewHolder.mPageIndicatorView.setAnimationType(AnimationType.SLIDE);
            boothGroupViewHolder.mPageIndicatorView.setUnselectedColor(Color.parseColor("#D8D8D8"));
            boothGroupViewHolder.mPageIndicatorView.setSelectedColor(Color.parseColor("#5CBBD0"));
            boothGroupViewHolder.mPageIndicatorView.setOrientation(Orientation.HORIZONTAL);
            // The indicator is attached to the pager so it follows swipes, then reset to the first
            // page to match the new adapter.
            boothGroupViewHolder.mPageIndicatorView.setViewPager(boothGroupViewHolder.mViewPager);
            boothGroupViewHolder.mPageIndicatorView.setSelection(0);
        } else {
            Log.d("setData", "GONE = " + mViewPagerData.size());
            boothGroupViewHolder.mPageIndicatorView.setVisibility(View.GONE);
        }
    }


    class BoothGroupViewHolder extends RecyclerView.ViewHolder {
        private ViewPager mViewPager;
        private PageIndicatorView mPageIndicatorView;

        BoothGroupViewHolder(View itemView) {
            super(itemView);
            // This holder is kept out of RecyclerView's recycling, so each one keeps its own
            // pager.
            setIsRecyclable(false);

            mViewPager = itemView.findViewById(R.id.viewPager);
            mPageIndicatorView = itemView.findViewById(R.id.indicator);

            // The layout's "more" row and its divider are hidden once here, because this row uses
            // neither.
            View moreView = itemView.findViewById(R.id.ll_more);
            moreView.setVisibility(View.GONE);

            View divider = itemView.findViewById(R.id.view_exhibition_divider);
            divider.setVisibility(View.GONE);
        }


    }
}
