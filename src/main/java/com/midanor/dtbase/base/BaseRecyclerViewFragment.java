/*
 * Shares its paging rules with the news list base but adds an overridable onEmpty, a settable page
 * size, and an item decoration that can be set before or after the view exists. The refresh and
 * load-more listeners are attached in initListener, after initView has created the adapter and
 * registered the binders. A full first page sets the page counter to 2 and each further full page
 * adds one. A short or empty first page resets it to 1.
 */
package com.midanor.dtbase.base;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A pull-to-refresh list with paging. Subclasses register their binders, fetch in onBaseRefresh /
 * onBaseLoadMore and hand each page to onComplete(page, data). An empty first page calls
 * onEmpty().
 */
public abstract class BaseRecyclerViewFragment extends BaseFragment {

    /**
     * Milliseconds before the refresh or load-more indicator closes on its own.
     */
    private static final int DEFAULT_REFRESH_TIME = 3000;

    protected SmartRefreshLayout mSmartRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected MultiTypeAdapter mMultiTypeAdapter;
    /**
     * This is the same list object the adapter holds, so it is changed in place; assigning a new
     * list would leave the adapter on the old one.
     */
    protected Items mItems = new Items();

    private ImageView mIvEmpty;
    /**
     * Remembered so a decoration set before the view exists can be added in initView.
     */
    private RecyclerView.ItemDecoration mItemDecoration;

    private int mPage = 1;
    /**
     * A page with at least this many items counts as full; change it with setPageSize before data
     * arrives.
     */
    private int mPageSize = 10;
    private boolean showEmptyView = false;
    @DrawableRes
    private int mEmptyViewResId;

    @Override
    @LayoutRes
    public int initLayout() {
        return R.layout.dtbase_fragment_list_view;
    }

    @Override
    public void findView(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mIvEmpty = view.findViewById(R.id.iv_empty);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.setItems(mItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a decoration that was set before the view was created; one set later is added
        // directly by setItemDecoration.
        if (mItemDecoration != null) {
            mRecyclerView.addItemDecoration(mItemDecoration);
        }
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        mSmartRefreshLayout.setEnableRefresh(true);
        // load more is turned on once a full page came back
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        registerBinder();
    }

    @Override
    public void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // closes the header by itself if no answer comes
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
     * 数据返回: page 1 (or less) replaces the list, later pages append.
     */
    public void onComplete(int page, @Nullable List data) {
        // A page of 1 or less, 0 included, goes through the refresh path.
        if (page > 1) {
            onLoadMoreComplete(data);
        } else {
            onRefreshComplete(data);
        }
    }

    /**
     * Public, so a caller can also replace the whole list directly without going through
     * onComplete.
     */
    public void onRefreshComplete(@Nullable List data) {
        mSmartRefreshLayout.finishRefresh();
        // Old rows are cleared before the empty check, so an empty refresh also empties the list.
        mItems.clear();
        if (data == null || data.isEmpty()) {
            // Resets paging so a later load starts from the first page again.
            mPage = 1;
            mSmartRefreshLayout.setEnableLoadmore(false);
            onEmpty();
        } else {
            // Hidden here because onEmpty may have shown it after an earlier empty refresh.
            mIvEmpty.setVisibility(View.GONE);
            if (data.size() >= mPageSize) {
                // the next page may have data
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
        // A null page leaves the items, the page counter and the load-more switch unchanged; only
        // the indicator closes.
        if (data == null) {
            return;
        }
        // Example with pageSize 20: a page of 20 moves mPage from 2 to 3 and keeps load more on. A
        // page of 7 turns load more off and leaves mPage where it was.
        if (data.size() >= mPageSize) {
            mPage++;
            mSmartRefreshLayout.setEnableLoadmore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadmore(false);
        }
        mItems.addAll(data);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 无数据: shows the empty image when one is set and setShowEmptyView(true) was called.
     */
    protected void onEmpty() {
        // mActivity is null once detached, and the image is then hidden instead of loaded;
        // subclasses can override onEmpty to show their own empty state.
        if (showEmptyView && mEmptyViewResId != 0 && mActivity != null) {
            mIvEmpty.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(mEmptyViewResId).into(mIvEmpty);
        } else {
            mIvEmpty.setVisibility(View.GONE);
        }
    }

    public ImageView getIvEmpty() {
        return mIvEmpty;
    }

    protected void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

    public void setEmptyViewResId(@DrawableRes int emptyViewResId) {
        this.mEmptyViewResId = emptyViewResId;
    }

    protected int getPage() {
        return mPage;
    }

    protected int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        // Read on every completion, so a change applies from the next page that comes back.
        this.mPageSize = pageSize;
    }

    protected void setItemDecoration(@NonNull RecyclerView.ItemDecoration itemDecoration) {
        // Each call while the view exists adds one more decoration; only the latest is kept for a
        // rebuilt view.
        mItemDecoration = itemDecoration;
        if (mRecyclerView != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
    }
}
