/*
 * Two-pane service market: exhibition groups in a ListView on the left, their services in a
 * RecyclerView on the right. initServiceData fills both panes' lists with the same beans, so index
 * i is the same group on both sides. Tapping a group scrolls the right pane to it. Scrolling the
 * right pane highlights the group of its first visible item. The current index lives in
 * mCityPosition, which starts from a saved preference, can be set from outside through
 * setSelectPosition and is reapplied on every data load; updateView asks WorkController for fresh
 * group data.
 */
package com.midanor.awjgovernment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.adapter.ExhibitionAllServiceAdapter;
import com.midanor.awjgovernment.adapter.ExhibitionGroupAdapter;
import com.midanor.awjgovernment.controller.WorkController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class ServiceMarketFragment extends BaseFragment {
    private ListView mLvExhibitionGroup;
    private RecyclerView mRvServiceInExhibition;

    /**
     * mCityList feeds the left adapter and mCityChildren the right one; both are refilled
     * together, so sizes and order always match after a load.
     */
    private List<ServiceInfo.DataBean> mCityList = new ArrayList<>();
    private List<ServiceInfo.DataBean> mCityChildren = new ArrayList<>();

    private ExhibitionGroupAdapter mExhibitionGroupAdapter;
    private ExhibitionAllServiceAdapter mExhibitionAllServiceAdapter;
    private WorkController mWorkController;
    /**
     * Selected group index shared by both panes; it survives reloads because initServiceData
     * reselects it.
     */
    private int mCityPosition = 0;

    @Override
    public void findView(View view) {
        mLvExhibitionGroup = view.findViewById(R.id.lv_exhibition_group);
        mRvServiceInExhibition = view.findViewById(R.id.rv_service_in_exhibition);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mExhibitionGroupAdapter = new ExhibitionGroupAdapter(mActivity, mCityList);
        mLvExhibitionGroup.setAdapter(mExhibitionGroupAdapter);
        initRv();
        mWorkController = new WorkController(this);
        // Restores the index stored under "exhibitionPosition", defaulting to 0, the first group;
        // it is only applied once data arrives.
        mCityPosition = SharedPreferencesUtil.getInt("exhibitionPosition", 0);
    }

    private void initRv() {
        mExhibitionAllServiceAdapter = new ExhibitionAllServiceAdapter(mActivity, mCityChildren);
        mRvServiceInExhibition.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvServiceInExhibition.setAdapter(mExhibitionAllServiceAdapter);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_service_market;
    }

    @Override
    public void initListener() {
        mLvExhibitionGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so that the next data load keeps this group selected.
                mCityPosition = position;
                selectCity(position);
            }
        });
        mRvServiceInExhibition.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled also fires for programmatic jumps such as the one in selectCity,
                // which happen while idle. Ignoring idle means only user drags and flings move the
                // left highlight, avoiding a feedback loop.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) mRvServiceInExhibition.getLayoutManager();
                // A service row's index equals its group's index in the left list, since both
                // lists hold the same beans.
                int position = manager.findFirstVisibleItemPosition();
                Log.e("current item", position + "");
                mCityPosition = position;
                mLvExhibitionGroup.smoothScrollToPosition(position);
                mExhibitionGroupAdapter.setSelectedPosition(position);
                mLvExhibitionGroup.setSelection(position);
                mExhibitionGroupAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void updateView() {
        // Guards calls made before initView has created the controller.
        if (mWorkController != null) {
            mWorkController.getExhibitionGroupData();
        }
    }

    public void initServiceData(ServiceInfo info) {
        // Null info, null data or an empty list leaves the current lists and selection untouched.
        if (info == null || info.getData() == null || info.getData().isEmpty()) {
            return;
        }
        List<ServiceInfo.DataBean> dataBeans = info.getData();
        for (int i = 0; i < dataBeans.size(); i++) {
            // The group with this fixed name is dropped, so it never appears in either pane.
            if (dataBeans.get(i).getExhibitionName().equals("首页意见建议")) {
                dataBeans.remove(i);
            }
        }
        mCityList.clear();
        mCityList.addAll(dataBeans);
        mCityChildren.clear();
        mCityChildren.addAll(dataBeans);
        mExhibitionAllServiceAdapter.notifyDataSetChanged();
        // Reapplies the stored index, e.g. the saved preference value or a position set before
        // data arrived.
        selectCity(mCityPosition);
    }

    private void selectCity(int position) {
        // With no groups or a negative index, only the adapter is refreshed and the selection is
        // left as it is.
        if (mCityList.isEmpty() || position < 0) {
            mExhibitionGroupAdapter.notifyDataSetChanged();
            return;
        }
        if (mCityChildren.isEmpty() || position < 0) {
            mExhibitionAllServiceAdapter.notifyDataSetChanged();
            return;
        }
        mExhibitionGroupAdapter.setSelectedPosition(position);
        mLvExhibitionGroup.setSelection(position);

        mExhibitionGroupAdapter.notifyDataSetChanged();

        // Jumps the right pane only when it is at rest, so a scroll the user is already making is
        // not interrupted. Offset 0 puts the group's row at the top.
        if (mRvServiceInExhibition != null && mRvServiceInExhibition.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager manager = (LinearLayoutManager) mRvServiceInExhibition.getLayoutManager();
            manager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Entry point for WorkFragment. Unlike selectCity, it also smooth-scrolls the left list and
     * does no empty or range checks. It stores the index, so a later initServiceData reselects it.
     */
    public void setSelectPosition(int cityPosition) {
        mCityPosition = cityPosition;
        mLvExhibitionGroup.smoothScrollToPosition(cityPosition);
        mLvExhibitionGroup.setSelection(cityPosition);
        mExhibitionGroupAdapter.setSelectedPosition(cityPosition);

        mExhibitionGroupAdapter.notifyDataSetChanged();

        if (mRvServiceInExhibition != null && mRvServiceInExhibition.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager manager = (LinearLayoutManager) mRvServiceInExhibition.getLayoutManager();
            manager.scrollToPositionWithOffset(cityPosition, 0);
        }
    }
}
