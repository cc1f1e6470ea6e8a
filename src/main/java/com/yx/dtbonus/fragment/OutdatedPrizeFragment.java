package com.yx.dtbonus.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.UserPrizeInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yx.dtbonus.R;
import com.yx.dtbonus.adapter.OutdatedPrizeItemAdapter;
import com.yx.dtbonus.controller.LotteryController;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the prizes that LotteryController returns for argument 2, using its own layout and
 * OutdatedPrizeItemAdapter. The list sits in a pull-to-refresh RecyclerView, and an empty view
 * replaces it when there is nothing to show. initView builds the controller and list, and
 * initListener hooks the refresh gesture. Both the refresh gesture and updateView request the list
 * with argument 2. setData receives a response and swaps the list contents in place or switches to
 * the empty view.
 */
public class OutdatedPrizeFragment extends BaseFragment {

    private SmartRefreshLayout mSmartRefreshLayout;

    private RecyclerView mRvNewsView;

    private LinearLayout mLlEmpty;

    /**
     * Shared with the adapter at construction. setData refills this same instance instead of
     * replacing the reference, then calls notifyDataSetChanged.
     */
    private List<UserPrizeInfo.DataDTO.ListDTO> mList = new ArrayList<>();

    private OutdatedPrizeItemAdapter mPrizeItemAdapter;
    private LotteryController mLotteryController;


    @Override
    public int initLayout() {
        return R.layout.dtbonus_outdated_fragment;
    }

    @Override
    public void findView(View v) {
        mSmartRefreshLayout = v.findViewById(R.id.pfl_prize);
        mLlEmpty = v.findViewById(R.id.ll_empty);
        mRvNewsView = v.findViewById(R.id.rv_prize);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // updateView checks this field for null, so a call to it before initView sends no request.
        mLotteryController = new LotteryController(this);

        initRecyclerView();

        mSmartRefreshLayout.setEnableAutoLoadmore(false);//是否启用列表惯性滑动到底部时自动加载更多
        // With load-more disabled, the whole list is fetched again on each pull rather than paged.
        mSmartRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mLotteryController.getPrizeList(2);
                // The refresh animation stops after a fixed 2000 ms delay, not when the response
                // arrives.
                mSmartRefreshLayout.finishRefresh(2000);
            }
        });
    }

    @Override
    public void updateView() {
        if (mLotteryController != null) {
            mLotteryController.getPrizeList(2);
        }
    }

    private void initRecyclerView() {
        mPrizeItemAdapter = new OutdatedPrizeItemAdapter(mList, mActivity);
        mRvNewsView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvNewsView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item is spaced 12 dp from the one above. Only the item at position
                // itemCount - 1 gets the extra 33 dp bottom gap, e.g. position 5 of 6 items.
                outRect.top = Tools.dp2px(12f);

                //设置最后一条条目底部间距
                if (parent.getChildAdapterPosition(view) == (parent.getAdapter().getItemCount() - 1)) {
                    outRect.bottom = Tools.dp2px(33f);
                }
            }
        });
        mRvNewsView.setAdapter(mPrizeItemAdapter);
    }

    /**
     * Any missing level (response, data, list) or an empty list hides the RecyclerView and shows
     * the empty view, without clearing the previously shown items.
     */
    public void setData(UserPrizeInfo userPrizeInfo) {
        if (userPrizeInfo == null || userPrizeInfo.getData() == null
                || userPrizeInfo.getData().getList() == null || userPrizeInfo.getData().getList().isEmpty()) {
            mRvNewsView.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mRvNewsView.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
            // Clearing before addAll makes each response replace the list rather than append to
            // it.
            mList.clear();
            mList.addAll(userPrizeInfo.getData().getList());
            mPrizeItemAdapter.notifyDataSetChanged();
        }
    }
}
