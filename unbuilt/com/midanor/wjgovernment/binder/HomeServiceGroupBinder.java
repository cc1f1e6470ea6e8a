/*
 * Shows a group of exhibition services as a horizontally paged grid. The bean converts its
 * subscription info into a flat list, the holder splits that list into pages of up to four, and
 * GroupPagerAdapter renders the pages in a ViewPager. The page indicator appears only when there
 * is more than one page. Each bind builds a new adapter on a holder that is never recycled for
 * another item.
 */
package com.midanor.wjgovernment.binder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfoWithMore;
import com.midanor.dtuniversalbanner.indicator.animation.AnimationType;
import com.midanor.dtuniversalbanner.indicator.view.Orientation;
import com.midanor.dtuniversalbanner.indicator.view.PageIndicatorView;
import com.midanor.dtview.adapter.GroupPagerAdapter;
import com.midanor.wjgovernment.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeServiceGroupBinder extends ItemViewBinder<HomeServiceGroupBinder.HomeServiceGroupBean, HomeServiceGroupBinder.BoothGroupViewHolder> {

    @NonNull
    @Override
    protected BoothGroupViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_group_pager, parent, false);
        return new BoothGroupViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull BoothGroupViewHolder holder, @NonNull HomeServiceGroupBean item) {
        // getData rebuilds the list from the bean's info on every call, including a trailing entry
        // made from the info's exhibition name and image.
        holder.clearGroupData(item.getData());
    }

    static class BoothGroupViewHolder extends RecyclerView.ViewHolder {
        private List<List<ExhibitionInfo.Exhibition>> mViewPagerData;
        private int mRemainder;
        private PageIndicatorView mPageIndicatorView;
        private ViewPager mViewPager;

        BoothGroupViewHolder(View itemView) {
            super(itemView);
            // Marking the holder non-recyclable stops RecyclerView from reusing it for another
            // item, so the ViewPager and its adapter stay tied to one item.
            setIsRecyclable(false);
            mViewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
            mPageIndicatorView = (PageIndicatorView) itemView.findViewById(R.id.indicator);
            // This card hides the "more" row and the divider of the shared dtview_group_pager
            // layout.
            itemView.findViewById(R.id.ll_more).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_exhibition_divider).setVisibility(View.GONE);
            //初始化PageIndicatorView的显示模式
            //设置显示模式
            mPageIndicatorView.setAnimationType(AnimationType.SLIDE);
            mPageIndicatorView.setUnselectedColor(Color.parseColor("#D8D8D8"));
            mPageIndicatorView.setSelectedColor(Color.parseColor("#5CBBD0"));
            //划动的方向
            mPageIndicatorView.setOrientation(Orientation.HORIZONTAL);
        }
        /**
         * Splits data into pages of four, with a shorter final page for any remainder. For
         * example, 10 items give size 2, mRemainder 2 and count 3, so the pages hold items 0–3,
         * 4–7 and 8–9. An empty list gives count 0 and no pages. A null list skips both the split
         * and the adapter update.
         */
        void clearGroupData(List<ExhibitionInfo.Exhibition> data) {
            if (data != null) {
                int size = data.size() / 4;
                mRemainder = data.size() % 4;

                int count = mRemainder == 0 ? size : size + 1;
                mViewPagerData = new ArrayList<>(count);
                for (int i = 1; i <= count; i++) {
                    // Only the last page can be short, and only when the remainder is nonzero;
                    // with 8 items both pages take the full-four branch.
                    if (i == count && mRemainder != 0) {
                        List<ExhibitionInfo.Exhibition> exhibitionData
                                = new ArrayList<>(mRemainder);

                        for (int j = (i - 1) * 4; j < (i - 1) * 4 + mRemainder; j++) {
                            exhibitionData.add(data.get(j));
                        }

                        mViewPagerData.add(exhibitionData);
                    } else {
                        List<ExhibitionInfo.Exhibition> exhibitionData
                                = new ArrayList<>(4);

                        for (int j = (i - 1) * 4; j < i * 4; j++) {
                            exhibitionData.add(data.get(j));
                        }
                        mViewPagerData.add(exhibitionData);
                    }
                }
                setData();
            }

        }

        private void setData() {
            // The remainder is passed along with the pages; a value of 0 means every page holds
            // four items.
            GroupPagerAdapter homePagerAdapter = new GroupPagerAdapter(itemView.getContext(), mViewPagerData, mRemainder);
            mViewPager.setAdapter(homePagerAdapter);
            //如果只有一页，指示点隐藏
            Log.d("setData", "size = " + mViewPagerData.size());
            // With one page or none the indicator is hidden. With more pages it is bound to the
            // ViewPager and reset to the first page.
            if (mViewPagerData != null && mViewPagerData.size() > 1) {
                Log.d("setData", "VISIBLE = " + mViewPagerData.size());

                mPageIndicatorView.setVisibility(View.VISIBLE);
                mPageIndicatorView.setViewPager(mViewPager);
                mPageIndicatorView.setSelection(0);
            } else {
                Log.d("setData", "GONE = " + mViewPagerData.size());

                mPageIndicatorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * getData overwrites the data field on each call, so a list passed to setData is replaced when
     * the binder reads the bean.
     */
    public static class HomeServiceGroupBean {

        List<ExhibitionInfo.Exhibition> data;

        SubscribeExhibitionInfoWithMore info;

        /**
         * Converts each DataBean to an Exhibition through a Gson JSON round trip, so only fields
         * with matching JSON names carry over. It then appends one entry built from the info's
         * exhibition name and image, so the list always holds at least one item. info and
         * info.getData() must be non-null, because that last entry reads them without a check.
         */
        public List<ExhibitionInfo.Exhibition> getData() {
            data = new ArrayList<>();
            if (info.getData() != null && info.getData().getData() != null) {
                for (SubscribeExhibitionInfoWithMore.DataBeanX.DataBean dataBean : info.getData().getData()) {
                    String json = new Gson().toJson(dataBean);
                    ExhibitionInfo.Exhibition exhibition = new Gson().fromJson(json, ExhibitionInfo.Exhibition.class);
                    data.add(exhibition);
                }
            }
            ExhibitionInfo.Exhibition exhibition = new ExhibitionInfo.Exhibition();
            exhibition.setServiceName(info.getData().getExhibitionInfoDo().getName());
            exhibition.setServiceImg(info.getData().getExhibitionInfoDo().getImg());
            data.add(exhibition);
            return data;
        }

        public void setData(List<ExhibitionInfo.Exhibition> data) {
            this.data = data;
        }

        public SubscribeExhibitionInfoWithMore getInfo() {
            return info;
        }

        public void setInfo(SubscribeExhibitionInfoWithMore info) {
            this.info = info;
        }
    }
}
