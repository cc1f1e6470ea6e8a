/*
 * Runs a paged news list. Pull-to-refresh and load-more gestures call the subclass's onBaseRefresh
 * or onBaseLoadMore, and the subclass hands each page back to onComplete. Page 1 clears and
 * refills the shared Items list, and later pages append to it. Each full page of at least
 * mPageSize items turns load more on and advances the page counter. Each gesture arms a timed
 * auto-close for its indicator, which the completion call closes sooner; an empty first page shows
 * the empty image only when it is enabled and a drawable is set.
 */
package com.midanor.awjgovernment.fragment;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midanor.awjgovernment.R;
import com.midanor.dtbase.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 新闻列表页的基类：下拉刷新、分页加载，没有数据时显示空白图（图在 LinearLayout 中）。
 * 子类注册 binder，并通过 onComplete 交回每页数据。
 */
public abstract class BaseRecycleViewNewsFragment extends BaseFragment {
    /**
     * Closes the refresh or load-more indicator if no answer arrives in this time.
     */
    private static final int DEFAULT_REFRESH_TIME = 3000;

    protected SmartRefreshLayout mSmartRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected MultiTypeAdapter mMultiTypeAdapter;
    /**
     * The adapter holds this same list, so the completion methods change it in place.
     */
    protected Items mItems = new Items();
    private ImageView mIvEmpty;

    /**
     * Set to 2 by a full first page and to 1 by a short one, then raised by one for each further
     * full page.
     */
    private int mPage = 1;
    /**
     * Fixed at 10 here; a page with this many items or more counts as full.
     */
    private int mPageSize = 10;
    /**
     * Off by default, so an empty first page just hides the image.
     */
    private boolean mShowEmptyView = false;
    @DrawableRes
    private int mEmptyViewResId;

    @Override
    public int initLayout() {
        return R.layout.fragment_base_news_list;
    }

    @Override
    public void findView(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.srl_news);
        mRecyclerView = view.findViewById(R.id.rv_news_list);
        mIvEmpty = view.findViewById(R.id.iv_empty);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.setItems(mItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        // Load more starts off; a full first page turns it on.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Armed before the request so the header closes even if onComplete never comes;
                // finishRefresh() in onRefreshComplete closes it sooner.
                mSmartRefreshLayout.finishRefresh(DEFAULT_REFRESH_TIME);
                onBaseRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadmore(DEFAULT_REFRESH_TIME);
                onBaseLoadMore();
            }
        });
        // Runs after the adapter is created, because registering binders needs mMultiTypeAdapter.
        registerBinder();
    }

    @Override
    public void initListener() {

    }

    /**
     * 注册Item适配器
     */
    protected abstract void registerBinder();

    /**
     * 下拉刷新
     */
    protected abstract void onBaseRefresh();

    /**
     * 加载更多
     */
    protected abstract void onBaseLoadMore();

    /**
     * 一页数据返回：第 1 页替换列表，之后的页追加
     */
    public void onComplete(int page, @Nullable List data) {
        // Any page of 1 or less, 0 included, takes the refresh path.
        if (page > 1) {
            onLoadMoreComplete(data);
        } else {
            onRefreshComplete(data);
        }
    }

    private void onRefreshComplete(@Nullable List data) {
        mSmartRefreshLayout.finishRefresh();
        // Cleared before the empty check, so a null or empty first page also removes the old rows.
        mItems.clear();
        if (data == null || data.isEmpty()) {
            // mActivity is null once detached, and Glide then isn't called; the image is only
            // hidden.
            if (mShowEmptyView && mEmptyViewResId != 0 && mActivity != null) {
                mIvEmpty.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(mEmptyViewResId).into(mIvEmpty);
            } else {
                mIvEmpty.setVisibility(View.GONE);
            }
            mSmartRefreshLayout.setEnableLoadmore(false);
        } else {
            mIvEmpty.setVisibility(View.GONE);
            // A full page means more may follow, so the next request is page 2.
            if (data.size() >= mPageSize) {
                mPage = 2;
                mSmartRefreshLayout.setEnableLoadmore(true);
            } else {
                mPage = 1;
                mSmartRefreshLayout.setEnableLoadmore(false);
            }
            mItems.addAll(data);
        }
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    private void onLoadMoreComplete(@Nullable List data) {
        mSmartRefreshLayout.finishLoadmore();
        // A null page leaves the items, the page counter and the load-more switch as they were;
        // only the indicator was closed above.
        if (data == null) {
            return;
        }
        // Example with pageSize 10: after a full first page mPage is 2. A page of 10 then raises
        // it to 3 and keeps load more on. A later page of 4 turns load more off and leaves mPage
        // at 3.
        if (data.size() >= mPageSize) {
            mPage++;
            mSmartRefreshLayout.setEnableLoadmore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadmore(false);
        }
        // Rows are appended after the existing ones; an overlapping page is not filtered for
        // duplicates.
        mItems.addAll(data);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    public ImageView getIvEmpty() {
        return mIvEmpty;
    }

    protected void setShowEmptyView(boolean showEmptyView) {
        mShowEmptyView = showEmptyView;
    }

    /**
     * Read only when a first page comes back empty, so set it before the first onComplete; 0 means
     * no image.
     */
    public void setEmptyViewResId(@DrawableRes int emptyViewResId) {
        mEmptyViewResId = emptyViewResId;
    }

    protected int getPage() {
        return mPage;
    }

    protected int getPageSize() {
        return mPageSize;
    }
}
