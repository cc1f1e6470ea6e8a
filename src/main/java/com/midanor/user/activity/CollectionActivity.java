/*
 * Lists the user's saved collection items in a pull-to-refresh, load-more RecyclerView, with an
 * empty-state layout in place of the list when nothing comes back. Each load builds a paged
 * request in getCollection and hands it to a CollectionController created with this activity.
 * setCollectionData applies a result: it switches between the list and the empty view, replaces
 * the adapter items and works out the next page number. mPageId is the shared paging state:
 * onResume and pull-to-refresh reset it to 1, and setCollectionData advances it for the next
 * load-more.
 */
package com.midanor.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtdataengine.bean.CollectionInfo;
import com.midanor.dtdataengine.body.CollectionListNew;
import com.midanor.user.R;
import com.midanor.user.binder.UserCollectionViewBinder;
import com.midanor.user.controller.CollectionController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CollectionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRvCollection;
    /**
     * Next page number to request: reset to 1 on resume and on refresh, and recomputed from the
     * loaded item count in setCollectionData.
     */
    private int mPageId = 1;
    private SmartRefreshLayout mSrlCollection;
    private CollectionController mCollectionController;
    private MultiTypeAdapter mMultiTypeAdapter;
    private UserCollectionViewBinder mUserCollectionViewBinder;
    /**
     * Number of items in the last list passed to setCollectionData, compared with the server's
     * total to decide whether more pages exist.
     */
    private int mTotal;
    private LinearLayout mLlCollectionEmpty;


    @Override
    protected int initLayout() {
        return R.layout.user_activity_collection;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mRvCollection = findViewById(R.id.rv_collection);
        mSrlCollection = findViewById(R.id.srl_collection);
        mLlCollectionEmpty = findViewById(R.id.ll_collection_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("我的收藏");
        mMultiTypeAdapter = new MultiTypeAdapter();
        mUserCollectionViewBinder = new UserCollectionViewBinder();
        // Items of class DataBeanX are routed to this binder, so the lists given to
        // setCollectionData must contain that type.
        mMultiTypeAdapter.register(CollectionInfo.DataBeanXX.DataBeanX.class, mUserCollectionViewBinder);
        mCollectionController = new CollectionController(this);
        // The binder gets the same controller instance the activity uses for loading.
        mUserCollectionViewBinder.setCollectionController(mCollectionController);
        // The screen starts in its empty state and stays so until setCollectionData reports at
        // least one item.
        mLlCollectionEmpty.setVisibility(View.VISIBLE);
        mSrlCollection.setVisibility(View.GONE);
        mRvCollection.setVisibility(View.GONE);
        initRv();
        initSrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page each time the screen shows, so the list is filled on entry.
        mPageId = 1;
        getCollection(mPageId, false);
    }

    /**
     * Every request asks for type 0 with page size 10; the division by 10 in setCollectionData
     * depends on this size.
     */
    private void getCollection(int pageId, boolean isLoadMore) {
        CollectionListNew cln = new CollectionListNew();
        cln.setPageNo(pageId);
        cln.setType(0);
        cln.setPageSize(10);
        mCollectionController.fetchCollectionData(cln, isLoadMore);
    }

    private void initSrl() {
        mSrlCollection.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPageId = 1;
                getCollection(mPageId, false);
                // Ends the refresh animation after 2000 ms at the latest; setCollectionData also
                // ends it as soon as data is applied.
                mSrlCollection.finishRefresh(2000);

            }
        });
        mSrlCollection.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Uses the page number left by the last setCollectionData call rather than
                // incrementing it here.
                getCollection(mPageId, true);
                mSrlCollection.finishLoadmore(2000);

            }
        });

    }

    private void initRv() {
        mRvCollection.setLayoutManager(new LinearLayoutManager(this));
        mRvCollection.setAdapter(mMultiTypeAdapter);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }

    public void setCollectionData(Items items, int totalCount) {
        // Either an empty list or a total of zero shows the empty layout and hides the refresh
        // container.
        if (items.size() == 0 || totalCount == 0) {
            mSrlCollection.setVisibility(View.GONE);
            mLlCollectionEmpty.setVisibility(View.VISIBLE);
        } else {
            mSrlCollection.setVisibility(View.VISIBLE);
            mRvCollection.setVisibility(View.VISIBLE);
            mLlCollectionEmpty.setVisibility(View.GONE);
        }

        mSrlCollection.finishRefresh();
        mTotal = items.size();
        // More pages remain: the next page follows the items loaded so far (10 per page)
        if (mTotal < totalCount) {
            if (mPageId == 1) {
                // Load-more is re-enabled only on a first-page result, so a refresh after the end
                // was reached allows paging again.
                mSrlCollection.setLoadmoreFinished(false);
            }
            // Example: 20 items loaded of 35 gives 20 / 10 + 1 = 3, so the next load-more asks for
            // page 3.
            mPageId = mTotal / 10 + 1;
        } else {
            // Once the item count reaches the total, e.g. 35 of 35, load-more is switched off.
            mSrlCollection.setLoadmoreFinished(true);
        }
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();


    }


}
