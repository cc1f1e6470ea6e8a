/*
 * Shows search results for the news category ("03") in a vertical list that the user can extend by
 * pulling up. initView reads the search word and the saved city code and asks SearchController for
 * the first page at offset 0. initRecycleView takes a result and replaces the list, and loadMore
 * takes one and appends to it. Both move mStartNo forward by a page and turn pull-up loading on
 * only when the news hits fill a whole page. Each pull-up sends mStartNo as the offset of the next
 * request.
 */
package com.midanor.dtsearch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtsearch.R;
import com.midanor.dtsearch.adapter.ContentAdapter;
import com.midanor.dtsearch.controller.SearchController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.List;

/**
 * app 分类 结果展示
 */

public class AppSearchResultActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Category code that each result's category code is compared with. It is also passed with
     * every search request.
     */
    public static final String APP = "01";
    private TextView mTvTitle;
    private ImageView mIvBack;
    private RecyclerView mRvApp;

    private SearchController mSearchController;
    private ContentAdapter mContentAdapter;
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mData;
    private SmartRefreshLayout mPtr;
    private String mWord;
    /**
     * Offset for the next load-more request. It grows by PAGE_SIZE only when a full page arrives,
     * so after three full pages it is 45.
     */
    private int mStartNo = 0;
    private int PAGE_SIZE = 15;
    private String mCityCode;

    @Override
    protected int initLayout()
    {
        return R.layout.dtsearch_activity_app_search_result;
    }

    @Override
    protected void findView()
    {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mRvApp = (RecyclerView) findViewById(R.id.rv_search);
        mPtr = (SmartRefreshLayout) findViewById(R.id.ptr);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState)
    {
        initPtr();
        mTvTitle.setText("应用");
        // The word comes from the launching intent's "word" extra and is reused unchanged for
        // every later page.
        mWord = getIntent().getStringExtra("word");
        mSearchController = new SearchController(this);
        mRvApp.setLayoutManager(new LinearLayoutManager(this));// 这里用线性显示 类似于listview
        mContentAdapter = new ContentAdapter(this, true, true);
        mRvApp.setAdapter(mContentAdapter);
        String cityCode = SharedPreferencesUtil.getString("cityCode",
                GlobalConstant.DEFAULT_CITY_CODE);
        // A code that ends in neither "00" nor "99" gets "999" appended. For example, "3301"
        // becomes "3301999", while "3300" and "3399" are sent unchanged.
        if (!cityCode.endsWith("00") && !cityCode.endsWith("99"))
        {
            mCityCode = cityCode + "999";
        }
        else
        {
            mCityCode = cityCode;
        }
        // The first request always uses offset 0. mStartNo is advanced later, in initRecycleView,
        // once a full page has arrived.
        mSearchController.search(mWord, mCityCode, PAGE_SIZE, 0, APP);

    }

    @Override
    protected void initListener()
    {
        mIvBack.setOnClickListener(this);
    }

    private void initPtr()
    {
        mPtr.setEnableRefresh(false);// 禁用刷新功能
        mPtr.setEnableAutoLoadmore(false);// 禁用自动加载更多
        mPtr.setOnLoadmoreListener(new OnLoadmoreListener()
        {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout)
            {
                // Asks for the page at mStartNo, which the previous full page has already
                // advanced.
                mSearchController.search(mWord, mCityCode, PAGE_SIZE, mStartNo, APP);
                // Ends the load-more indicator after 1500 ms, whether or not the request has
                // answered by then.
                mPtr.finishLoadmore(1500);
            }
        });
    }

    /**
     * Replaces the list with the hits of the result whose category code is "01". If several
     * results match, the last one wins. If none match, the adapter is handed whatever mData
     * already held.
     */
    public void initRecycleView(SearchInfo.DataBean data)
    {
        if (data.getResults() != null && data.getResults().size() > 0)
        {
            for (int i = 0; i < data.getResults().size(); i++)
            {
                if (data.getResults().get(i).getCategoryCode().equals(APP))
                {
                    // A short page means there is nothing more to fetch. For example, 7 hits
                    // switch pull-up loading off and leave mStartNo as it is. With 15 hits,
                    // mStartNo goes from 0 to 15 and loading stays on.
                    if (data.getResults().get(i).getHits().size() < PAGE_SIZE)
                    {
                        mPtr.setEnableLoadmore(false);
                    }
                    else
                    {
                        mStartNo += PAGE_SIZE;
                        mPtr.setEnableLoadmore(true);
                        mPtr.setEnableLoadmoreWhenContentNotFull(true);// 列表不满一页时也开启上拉加载
                    }
                    mData = data.getResults().get(i).getHits();
                }
            }
        }
        mContentAdapter.setData(mData);
        mContentAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the same category match and page test as initRecycleView, but appends the hits to
     * mData, so mData must already hold a list from initRecycleView.
     */
    public void loadMore(SearchInfo.DataBean data)
    {
        if (data.getResults() != null && data.getResults().size() > 0)
        {
            for (int i = 0; i < data.getResults().size(); i++)
            {
                if (data.getResults().get(i).getCategoryCode().equals(APP))
                {
                    if (data.getResults().get(i).getHits().size() < PAGE_SIZE)
                    {
                        mPtr.setEnableLoadmore(false);
                    }
                    else
                    {
                        mStartNo += PAGE_SIZE;
                        mPtr.setEnableLoadmore(true);
                    }
                    mData.addAll(data.getResults().get(i).getHits());
                }
            }
        }
        mContentAdapter.setData(mData);
        mContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v)
    {
        // The back icon is the only view given this listener, and tapping it closes the screen.
        if (v.getId() == R.id.iv_left)
        {
            finish();
        }
    }
}
