/*
 * Shows one status's work records as a list with pull-to-refresh and an empty layout. updateView
 * reads the status argument and asks WorkRecordController to fetch. The controller then calls
 * setData, which either fills the list shared with the adapter or swaps in the empty layout. The
 * controller is created in initView, so updateView only fetches after initView has run.
 */
package com.midanor.user.work;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtdataengine.bean.WorkRecordInfo;
import com.midanor.user.R;
import com.midanor.user.decoration.GeneralDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WorkRecordFragment extends BaseFragment {



    private LinearLayout mLlEmpty;
    private SmartRefreshLayout mSmartRefreshLayout;

    private RecyclerView mRvNewsView;
    private WorkRecordItemAdapter mPrizeItemAdapter;
    /**
     * The same list object is handed to the adapter, so setData changes it in place and then
     * notifies the adapter rather than replacing it.
     */
    private List<WorkRecordInfo.DataBean> mList = new ArrayList<>();

    private WorkRecordController mWorkRecordController;

    /**
     * Set only in updateView from the "status" argument; the refresh listener reuses the last
     * value.
     */
    private String mStatus;

    @Override
    public int initLayout() {
        return R.layout.user_fragment_work_record;
    }

    @Override
    public void findView(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.pfl_prize);
        mLlEmpty = view.findViewById(R.id.ll_empty);

        mRvNewsView = view.findViewById(R.id.rv_prize);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mWorkRecordController = new WorkRecordController(this);
        initRecyclerView();
        // Load-more is turned off in both forms, leaving pull-to-refresh as the only gesture.
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mSmartRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override

            public void onRefresh(RefreshLayout refreshLayout) {
                mWorkRecordController.getWorkList(mStatus);
                // The spinner closes after 2000 ms regardless of when or whether the request
                // answers, since it is not tied to the callback.
                mSmartRefreshLayout.finishRefresh(2000);
            }
        });
    }

    @Override
    public void updateView() {
        if (getArguments() != null) {
            mStatus = getArguments().getString("status");
            if (mWorkRecordController != null) {
                mWorkRecordController.getWorkList(mStatus);
            }
        }
    }

    private void initRecyclerView() {
        mPrizeItemAdapter = new WorkRecordItemAdapter(mList, mActivity);
        mRvNewsView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvNewsView.addItemDecoration(new GeneralDecoration.Builder().decorationWidth(1f).color("#f1f1f1").build());
        mRvNewsView.setAdapter(mPrizeItemAdapter);

    }

    public void setData(WorkRecordInfo data) {
        // A null info object, null data or an empty list all show the empty layout. In that case
        // mList keeps its previous rows but they stay hidden.
        if (data == null || data.getData() == null || data.getData().isEmpty()) {
            mRvNewsView.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mRvNewsView.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
            // Clearing before addAll replaces the rows instead of appending, so repeated refreshes
            // do not duplicate entries.
            mList.clear();
            mList.addAll(data.getData());
            mPrizeItemAdapter.notifyDataSetChanged();
        }
    }
}
