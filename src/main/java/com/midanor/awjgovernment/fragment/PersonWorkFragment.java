/*
 * Shows a two-pane service list for user type 1. The left ListView lists groups and the right
 * RecyclerView lists the same entries, so both panes share positions. updateView requests the
 * data, and initServiceData fills both lists and re-applies the stored selection. A left click
 * jumps the idle right pane to the chosen group. A drag on the right pane moves the left highlight
 * to the first visible item.
 */
package com.midanor.awjgovernment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.adapter.PersonExhibitionAllServiceAdapter;
import com.midanor.awjgovernment.adapter.PersonExhibitionGroupAdapter;
import com.midanor.awjgovernment.controller.WorkController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.UserTypeServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人工作fragment
 */

public class PersonWorkFragment extends BaseFragment {

    private ListView mLvExhibitionGroup;
    private PersonExhibitionGroupAdapter mExhibitionGroupAdapter;
    private RecyclerView mRvServiceInExhibition;
    private LinearLayout mLlEmpty;
    private PersonExhibitionAllServiceAdapter mExhibitionAllServiceAdapter;

    private WorkController mWorkController;
    /**
     * Backs the left adapter. It is refilled in place, so the adapter's reference stays the same
     * list.
     */
    private List<UserTypeServiceInfo.DataBean> mCityList = new ArrayList<>();
    /**
     * Backs the right adapter. It always has the same contents as mCityList, so index i matches
     * across panes.
     */
    private List<UserTypeServiceInfo.DataBean> mCityChildren = new ArrayList<>();
    /**
     * Current group index. It comes from preferences at start, follows clicks and right-pane
     * scrolling, and is re-applied after each load.
     */
    private int mCityPosition = 0;

    @Override
    public int initLayout() {
        return R.layout.fragment_service_market;
    }

    @Override
    public void findView(View view) {
        mLvExhibitionGroup = (ListView) view.findViewById(R.id.lv_exhibition_group);
        mRvServiceInExhibition = (RecyclerView) view.findViewById(R.id.rv_service_in_exhibition);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mWorkController = new WorkController(this);
        mExhibitionGroupAdapter = new PersonExhibitionGroupAdapter(mActivity, mCityList);
        mLvExhibitionGroup.setAdapter(mExhibitionGroupAdapter);
        initRv();
        // Only read here, with a default of 0; this class never stores it.
        mCityPosition = SharedPreferencesUtil.getInt("exhibitionPosition", 0);
    }

    @Override
    public void initListener() {
        mLvExhibitionGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCityPosition = position;
                selectCity(position);
            }
        });
        mRvServiceInExhibition.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skips onScrolled calls made while idle, such as those after layout, so they
                // cannot change the selection. Only user scrolling updates the left pane.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRvServiceInExhibition.getLayoutManager();
                // For example, if item 4 is topmost in the right pane, row 4 on the left is
                // scrolled to and highlighted.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int index = firstVisibleItemPosition;
                Log.e("current item", "" + index);
                mCityPosition = index;
                mLvExhibitionGroup.smoothScrollToPosition(index);
                mExhibitionGroupAdapter.setSelectedPosition(index);
                mLvExhibitionGroup.setSelection(index);
                mExhibitionGroupAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void updateView() {
        if (mWorkController != null) {
            // User type 1 with version string "1.0".
            mWorkController.getServiceByUserType(1, "1.0");
        }
    }

    /**
     * 初始化右侧recycleview
     */
    private void initRv() {
        mExhibitionAllServiceAdapter = new PersonExhibitionAllServiceAdapter(mActivity, mCityChildren);
        // The scroll listener and selectCity cast the layout manager to LinearLayoutManager, so it
        // must stay this type.
        mRvServiceInExhibition.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvServiceInExhibition.setAdapter(mExhibitionAllServiceAdapter);
    }

    /**
     * 点击选择地点热门标签时调用
     */
    private void selectCity(int index) {
        // If nothing is loaded or the index is negative, this refreshes the left list and stops.
        if (mCityList.isEmpty() || index < 0) {
            mExhibitionGroupAdapter.notifyDataSetChanged();
            return;
        }
        // Reached only when the right list is empty but the left is not; the right adapter is
        // refreshed and no selection is made.
        if (mCityChildren.isEmpty() || index < 0) {
            mExhibitionAllServiceAdapter.notifyDataSetChanged();
            return;
        }
        mExhibitionGroupAdapter.setSelectedPosition(index);
        mLvExhibitionGroup.setSelection(index);
        mExhibitionGroupAdapter.notifyDataSetChanged();
        // Jumps only while the right pane is idle, so a click does not interrupt a drag or fling.
        // Offset 0 places the chosen group at the top.
        if (mRvServiceInExhibition != null && mRvServiceInExhibition.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRvServiceInExhibition.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    public void initServiceData(UserTypeServiceInfo mServiceMarketInfo) {
        // A null response, null data or an empty list leads to the empty state.
        if (mServiceMarketInfo != null && mServiceMarketInfo.getData() != null && !mServiceMarketInfo.getData().isEmpty()) {
            mLvExhibitionGroup.setVisibility(View.VISIBLE);
            mRvServiceInExhibition.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
            List<UserTypeServiceInfo.DataBean> exhibitionList = mServiceMarketInfo.getData();
            for (int i = 0; i < exhibitionList.size(); i++) {
                // Entries with this exact name are removed before either pane is filled.
                if (exhibitionList.get(i).getName().equals("首页意见建议")) {
                    exhibitionList.remove(i);
                }
            }
            mCityList.clear();
            mCityList.addAll(exhibitionList);

            mCityChildren.clear();
            mCityChildren.addAll(exhibitionList);
            // The left adapter is notified inside selectCity, so only the right one is notified
            // here.
            mExhibitionAllServiceAdapter.notifyDataSetChanged();

            // For example, a stored 1 highlights row 1 and scrolls the right pane to item 1.
            selectCity(mCityPosition);

        } else {
            // With no data, both panes are hidden and the empty layout is shown.
            mLvExhibitionGroup.setVisibility(View.GONE);
            mRvServiceInExhibition.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
        }
    }
}
