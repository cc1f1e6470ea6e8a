/*
 * Shows a paged list inside a pull-to-refresh layout, with a MultiTypeAdapter bound to one Items
 * list that lives as long as the fragment. Subclasses register item binders in registerBinder,
 * fetch data from onBaseRefresh and onBaseLoadMore, and pass each result back through onComplete.
 * A first page replaces the list and a later page appends to it. mPage and mPageSize decide
 * whether load-more stays on: a full page means more data may follow. Layout manager and
 * empty-view options are read only when init or a refresh completes, so set them before those run.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public abstract class BaseRecyclerViewAndEmptyFragment extends BaseFragment {


    protected FrameLayout mFlContent;

    protected SmartRefreshLayout mSmartRefreshLayout;
    protected RecyclerView       mRecyclerView;

    protected MultiTypeAdapter mMultiTypeAdapter;
    private   ImageView        mIvEmpty;

    private RecyclerView.LayoutManager mLayoutManager;

    private RecyclerView.ItemDecoration mItemDecoration;

    private TextView mTvEmpty;

    /**
     * Page number the subclass should request next: 2 after a full first page, incremented after
     * each full later page, and reset to 1 when a refresh returns a short or empty page.
     */
    private int mPage     = 1;
    private int mPageSize = 10;

    /**
     * Delay in milliseconds passed to finishRefresh and finishLoadmore in the listeners, so the
     * indicator closes on its own after 3000 ms even if no result arrives; onComplete closes it
     * sooner.
     */
    private static int DEFAULT_REFRESH_TIME = 3000;

    protected Items mItems;

    private boolean refreshEnable = true;

    private boolean loadMoreEnable = true;

    private boolean showEmptyView      = false;
    private boolean showEmptyTextview = false;

    @DrawableRes
    private int mEmptyViewResId;

    /**
     * The list is created once here, so each adapter built in init is attached to the same
     * instance and keeps its rows when the view is rebuilt.
     */
    public BaseRecyclerViewAndEmptyFragment() { mItems = new Items(); }

    @Override
    @LayoutRes
    public int initLayout() { return R.layout.dtbase_fragment_list_view; }

    @Override
    public void findView(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        init();
    }

    @Override
    public void initListener() {


    }

    private void init() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.setItems(mItems);
        // A layout manager from setLayoutManager wins; a linear one is the fallback.
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getActivity());
        }
        // A decoration set before the view existed is added here; one set afterwards was already
        // added by setItemDecoration.
        if (mItemDecoration != null) {
            mRecyclerView.addItemDecoration(mItemDecoration);
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        mSmartRefreshLayout.setEnableRefresh(refreshEnable);
        // Load-more starts off and is turned on only by onRefreshComplete when it receives a full
        // first page.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
        // Runs after the adapter exists, so subclasses can register binders on mMultiTypeAdapter.
        registerBinder();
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
     * 加载更多数据，必须子类去实现此方法
     */
    protected abstract void onBaseLoadMore();

    /**
     * 刷新数据完毕,必须调用此方法更新数据
     *
     * @param data 列表数据
     */
    public void onComplete(int page, @Nullable List data) {
        // Any page of 1 or less, including 0, takes the replace path; only pages above 1 append.
        if (page > 1) {
            onLoadMoreComplete(data);
        } else {
            onRefreshComplete(data);
        }
    }

    protected void onRefreshComplete(@Nullable List data) {
        mSmartRefreshLayout.finishRefresh();
        mItems.clear();
        // An empty or null refresh leaves the list empty, resets paging and disables load-more.
        // The image shows only when showEmptyView is set, a resource id is nonzero and the
        // activity is attached.
        if (data == null || data.size() == 0) {
            mPage = 1;
            mSmartRefreshLayout.setEnableLoadmore(false);
            if (showEmptyView) {
                if (mEmptyViewResId != 0 && mActivity != null) {
                    mIvEmpty.setVisibility(View.VISIBLE);
                    Glide.with(mActivity).load(mEmptyViewResId).into(mIvEmpty);
                } else {
                    mIvEmpty.setVisibility(View.GONE);
                }
            } else {
                mIvEmpty.setVisibility(View.GONE);
            }
            if (showEmptyTextview && mActivity != null) {
                mTvEmpty.setVisibility(View.VISIBLE);
            } else {
                mTvEmpty.setVisibility(View.GONE);
            }
        } else {
            mIvEmpty.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.GONE);
            // With page size 10, a page of 10 items sets mPage to 2 and applies loadMoreEnable. A
            // page of 7 keeps mPage at 1 and turns load-more off.
            if (data.size() >= mPageSize) {
                //如果下一页也有数据
                mPage = 2;
                mSmartRefreshLayout.setEnableLoadmore(loadMoreEnable);
                mSmartRefreshLayout.setEnableLoadmoreWhenContentNotFull(loadMoreEnable);
            } else {
                mPage = 1;
                mSmartRefreshLayout.setEnableLoadmore(false);
            }
            mItems.addAll(data);
        }
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    public ImageView getIvEmpty() {
        return mIvEmpty;
    }

    private void onLoadMoreComplete(@Nullable List data) {
        mSmartRefreshLayout.finishLoadmore();
        // Null leaves items and load-more state unchanged. An empty non-null list turns load-more
        // off and appends nothing.
        if (data == null) {
            return;
        }
        // Example: page size 10 and mPage 2; a full page of 10 moves mPage to 3 and keeps
        // load-more on, while 4 items turn it off.
        if (data.size() >= mPageSize) {
            //如果下一页也有数据
            mPage++;
            mSmartRefreshLayout.setEnableLoadmore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadmore(false);
        }
        mItems.addAll(data);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    public void onLoadFailed() {
        onLoadFailed("");
    }

    /**
     * Closes whichever indicator is still open and leaves the items and page number as they were.
     */
    public void onLoadFailed(String message) {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (!mSmartRefreshLayout.isLoadmoreFinished()) {
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    /**
     * Read only in init, so it takes effect only when called before initView.
     */
    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public boolean isRefreshEnable() {
        return refreshEnable;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableRefresh(enable);
        }
    }

    public boolean isLoadMoreEnable() { return loadMoreEnable; }

    /**
     * Applied only when the next refresh returns a full page.
     */
    protected void setLoadMoreEnable(boolean enable) { this.loadMoreEnable = enable; }

    public boolean isShowEmptyView() { return showEmptyView; }

    protected void setShowEmptyView(boolean showEmptyView) { this.showEmptyView = showEmptyView; }


    protected void setShowEmptyTextView(boolean showEmptyTextview) {
        this.showEmptyTextview = showEmptyTextview;
    }


    protected void setShowEmptyTextView(boolean showEmptyTextview, String conent) {
        this.showEmptyTextview = showEmptyTextview;
        // mTvEmpty must already be found, so call this after findView.
        mTvEmpty.setText(conent);
    }

    protected int getPage() { return mPage; }

    public void setPage(int page) {
        // The next onComplete overwrites this value.
        this.mPage = page;
    }

    protected int getPageSize() { return mPageSize; }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    protected void setItemDecoration(@NonNull RecyclerView.ItemDecoration itemDecoration) {
        // Stored for init; when the view already exists it is also added right away.
        mItemDecoration = itemDecoration;
        if (mRecyclerView != null) {
            mRecyclerView.addItemDecoration(mItemDecoration);
        }
    }

    public void setEmptyViewResId(int emptyViewResId) {
        // Zero means no image: an empty refresh then hides the empty image view.
        this.mEmptyViewResId = emptyViewResId;
    }
}
