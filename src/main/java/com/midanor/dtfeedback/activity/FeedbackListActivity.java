/*
 * Shows the user's own feedback records in a paged list with pull-to-refresh and load-more, plus
 * an entry point for adding new feedback. fetchFeedback requests the first load, which
 * setFeedbackData receives. fetchMoreFeedback(mPageId) requests later pages, and
 * setMoreFeedbackData appends them to the same mData list. mPageId holds the next page number and
 * mTotal the server's total count; together with mData.size() they decide when load-more is
 * switched off. A successful return from AddFeedbackActivity reloads the list and resets paging.
 */
package com.midanor.dtfeedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.adapter.FeedbackListAdapter;
import com.midanor.dtfeedback.controller.FeedbackListController;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

@Route(path = "/feedback/FeedbackListActivity1")
public class FeedbackListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the return from the add-feedback
     * screen.
     */
    private static final int REQUEST = 6;

    private ImageView mIvLeft;
    private TextView mTvTitle;
    private TextView mTvRight;
    private SmartRefreshLayout mPrt;
    private RecyclerView mRvFeedback;
    private LinearLayout mLlEmpty;
    private LinearLayout mLlAddFeedback;

    private List<FeedbackInfo.DataBean.FeedbackDoListBean> mData;
    private FeedbackListAdapter mFeedbackListAdapter;
    private FeedbackListController mFeedbackListController;
    /**
     * Next page number passed to fetchMoreFeedback. It is reset to 2 after a first load whose
     * total exceeds 10 and after a successful add, and it is raised by one after each appended
     * page.
     */
    private int mPageId = 2;
    private int mTotal;

    @Override
    protected int initLayout() {
        return R.layout.dtfeedback_activity_feedback_list;
    }

    @Override
    protected void findView() {
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mPrt = (SmartRefreshLayout) findViewById(R.id.ptr);
        mRvFeedback = (RecyclerView) findViewById(R.id.rv_feedback);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mLlAddFeedback = (LinearLayout) findViewById(R.id.ll_add_feedback);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("反馈记录");
        mFeedbackListAdapter = new FeedbackListAdapter(this);
        mFeedbackListController = new FeedbackListController(this);
        mRvFeedback.setLayoutManager(new LinearLayoutManager(this));
        mRvFeedback.addItemDecoration(new GeneralDecoration.Builder()
                .paddingLeft(16)
                .paddingRight(16)
                .color("#f0f0f0")
                .build());
        mRvFeedback.setAdapter(mFeedbackListAdapter);
        // The initial load passes true; pull-to-refresh passes false.
        mFeedbackListController.fetchFeedback(true);
        initPrt();
    }

    private void initPrt() {
        mPrt.setEnableRefresh(true);
        // Auto load-more is off; setFeedbackData enables manual load-more only when the total
        // exceeds 10.
        mPrt.setEnableAutoLoadmore(false);
        mPrt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mFeedbackListController.fetchFeedback(false);
            }
        });
        mPrt.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mFeedbackListController.fetchMoreFeedback(mPageId);
            }
        });
    }

    @Override
    protected void initListener() {
        mIvLeft.setOnClickListener(this);
        mLlAddFeedback.setOnClickListener(this);
    }

    public void setFeedbackData(FeedbackInfo.DataBean data) {
        mPrt.finishRefresh();
        //以下逻辑为判断是否进行上拉加载
        if (data.getFeedbackDoList().size() > 0) {
            mTotal = data.getTotal();
            // With a total of 25, load-more is enabled and paging restarts at page 2. With a total
            // of 10 or less, this block leaves the load-more settings as they were.
            if (mTotal > 10) {
                mPrt.setEnableLoadmore(true);
                mPrt.setEnableLoadmoreWhenContentNotFull(true);
                mPageId = 2;
            }
            mLlEmpty.setVisibility(View.GONE);
            mPrt.setVisibility(View.VISIBLE);
            // mData is the response's list itself, so setMoreFeedbackData appends to that list in
            // place.
            mData = data.getFeedbackDoList();
            mFeedbackListAdapter.setData(mData);
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
            mPrt.setVisibility(View.GONE);
        }
    }

    public void setMoreFeedbackData(FeedbackInfo.DataBean data) {
        mPrt.finishLoadmore();
        // The check uses the size before appending. Suppose mTotal is 25, 10 rows are loaded, and
        // pages return 10 and then 5 rows. Page 2 brings the size to 20 and mPageId to 3, and page
        // 3 brings it to 25 and mPageId to 4. The next load-more finds 25 not below 25, so it
        // discards that response, turns load-more off and shows a toast.
        if (mData.size() < mTotal) {
            mData.addAll(data.getFeedbackDoList());
            mFeedbackListAdapter.setData(mData);
            mPageId++;
        } else {
            mPrt.setEnableLoadmore(false);//关闭列表尾部加载
            mPrt.setEnableLoadmoreWhenContentNotFull(false);//内容不足一页时关闭上拉加载
            Tools.showToast("没有更多了");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.ll_add_feedback) {
            startActivityForResult(new Intent(this,AddFeedbackActivity.class),REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list reloads only when the add screen finishes with RESULT_OK for this request code,
        // and mPageId is reset so load-more starts again from page 2.
        if (requestCode == REQUEST && resultCode == RESULT_OK) {
           mFeedbackListController.fetchFeedback(true);
           mPageId = 2;
        }
    }
}
