/*
 * Shows a two-pane service list for user type 2. The left ListView holds the groups. The right
 * RecyclerView holds the same entries, so index i means the same group in both panes. updateView
 * requests the data, and initServiceData fills both lists and then re-applies the stored selection
 * through selectCity. A click on the left scrolls the right pane. Dragging the right pane moves
 * the left highlight to the first visible item.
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
 * 法人工作fragment
 */

public class LegalPersonWorkFragment extends BaseFragment {

    private ListView mLvExhibitionGroup;
    private PersonExhibitionGroupAdapter mExhibitionGroupAdapter;
    private RecyclerView mRvServiceInExhibition;
    private LinearLayout mLlEmpty;
    private PersonExhibitionAllServiceAdapter mExhibitionAllServiceAdapter;

    private WorkController mWorkController;
    /**
     * Backs the left group adapter. It is cleared and refilled in place, so the reference the
     * adapter received in initView stays the same object.
     */
    private List<UserTypeServiceInfo.DataBean> mCityList = new ArrayList<>();
    /**
     * Backs the right adapter and always holds the same entries as mCityList, which keeps
     * positions aligned between the two panes.
     */
    private List<UserTypeServiceInfo.DataBean> mCityChildren = new ArrayList<>();
    /**
     * Selected group index. It is restored from preferences in initView, changed by left clicks
     * and right-pane scrolling, and re-applied after every data load.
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
        // Read with a default of 0; nothing in this class writes the key.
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
                // onScrolled also fires while the list is idle, for example after a layout pass.
                // Returning here keeps those callbacks from overwriting the current selection;
                // only a drag or fling moves the left highlight.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRvServiceInExhibition.getLayoutManager();
                // Because both panes share indexes, the right pane's first visible item gives the
                // left row directly. For example, if item 3 is at the top, row 3 is scrolled to
                // and highlighted.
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
            // Requests the services for user type 2 with version string "1.0".
            mWorkController.getServiceByUserType(2, "1.0");
        }
    }

    /**
     * 初始化右侧recycleview
     */
    private void initRv() {
        mExhibitionAllServiceAdapter = new PersonExhibitionAllServiceAdapter(mActivity, mCityChildren);
        // A LinearLayoutManager is required, because the scroll listener and selectCity both cast
        // the layout manager to that type.
        mRvServiceInExhibition.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvServiceInExhibition.setAdapter(mExhibitionAllServiceAdapter);
    }

    /**
     * 点击选择地点热门标签时调用
     */
    private void selectCity(int index) {
        // With no groups loaded or a negative index, only the left list is refreshed and the right
        // pane is left where it is.
        if (mCityList.isEmpty() || index < 0) {
            mExhibitionGroupAdapter.notifyDataSetChanged();
            return;
        }
        // Catches the case of an empty right list while the left list has entries. The method then
        // refreshes only the right adapter and skips the selection.
        if (mCityChildren.isEmpty() || index < 0) {
            mExhibitionAllServiceAdapter.notifyDataSetChanged();
            return;
        }
        mExhibitionGroupAdapter.setSelectedPosition(index);
        mLvExhibitionGroup.setSelection(index);
        mExhibitionGroupAdapter.notifyDataSetChanged();
        // Jump only when the right list is idle, so a click does not fight a drag or fling in
        // progress. Offset 0 puts the chosen group at the top, and the scroll listener ignores
        // this programmatic jump.
        if (mRvServiceInExhibition != null && mRvServiceInExhibition.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRvServiceInExhibition.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    public void initServiceData(UserTypeServiceInfo mServiceMarketInfo) {
        // A null response, null data or an empty list all fall through to the empty state in the
        // else branch.
        if (mServiceMarketInfo != null && mServiceMarketInfo.getData() != null && !mServiceMarketInfo.getData().isEmpty()) {
            mLvExhibitionGroup.setVisibility(View.VISIBLE);
            mRvServiceInExhibition.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
            List<UserTypeServiceInfo.DataBean> exhibitionList = mServiceMarketInfo.getData();
            for (int i = 0; i < exhibitionList.size(); i++) {
                // Drops entries carrying this exact name before the lists are filled, so neither
                // pane shows them.
                if (exhibitionList.get(i).getName().equals("首页意见建议")) {
                    exhibitionList.remove(i);
                }
            }
            mCityList.clear();
            mCityList.addAll(exhibitionList);

            mCityChildren.clear();
            mCityChildren.addAll(exhibitionList);
            // Only the right adapter is notified here. selectCity notifies the left adapter on
            // each of its paths, because both lists hold the same entries.
            mExhibitionAllServiceAdapter.notifyDataSetChanged();

            // Re-applies the saved index. For example, a stored 2 highlights row 2 and, if the
            // right pane is idle, puts item 2 at its top.
            selectCity(mCityPosition);

        } else {
            // No usable data: both panes are hidden and the empty layout is shown instead.
            mLvExhibitionGroup.setVisibility(View.GONE);
            mRvServiceInExhibition.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
        }
    }
}
