/*
 * Shows search results for the application category ("01") in a vertical list that the user can
 * extend by pulling up. On creation the screen reads the search word and the saved city code, then
 * asks SearchController for the first page. initRecycleView takes a result and replaces the list,
 * and loadMore takes one and appends to it. Both step the shared offset and decide, from the size
 * of the page, whether more can be loaded.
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
 * 新闻 分类 结果展示
 */

public class NewsSearchResultActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Category code sent with every request and matched against each returned result.
     */
    public static final String NEWS = "03";
    private TextView mTvTitle;
    private ImageView mIvBack;
    private RecyclerView mRvNews;

    private SearchController mSearchController;
    private ContentAdapter mContentAdapter;
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mData;
    private SmartRefreshLayout mPtr;
    private String mWord;
    /**
     * Offset sent with the next load-more request. It moves by PAGE_SIZE only after a page of
     * exactly PAGE_SIZE or more hits.
     */
    private int mStartNo = 0;
    private int PAGE_SIZE = 15;
    private String mCityCode;

    @Override
    protected int initLayout()
    {
        // Reuses the app result layout, so the view ids looked up in findView must exist in that
        // layout.
        return R.layout.dtsearch_activity_app_search_result;
    }

    @Override
    protected void findView()
    {
        mRvNews = (RecyclerView) findViewById(R.id.rv_search);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mPtr = (SmartRefreshLayout) findViewById(R.id.ptr);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState)
    {
        initPtr();
        mTvTitle.setText("新闻");
        mWord = getIntent().getStringExtra("word");
        mSearchController = new SearchController(this);
        mRvNews.setLayoutManager(new LinearLayoutManager(this));// 这里用线性显示 类似于listview
        mContentAdapter = new ContentAdapter(this, false, true);
        mRvNews.setAdapter(mContentAdapter);
        String cityCode = SharedPreferencesUtil.getString("cityCode",
                GlobalConstant.DEFAULT_CITY_CODE);
        // Applies the same city rule as the app screen: "4401" is sent as "4401999", while "4400"
        // is sent unchanged.
        if (!cityCode.endsWith("00") && !cityCode.endsWith("99"))
        {
            mCityCode = cityCode + "999";
        }
        else
        {
            mCityCode = cityCode;
        }
        // The first page is requested at offset 0, and mStartNo stays 0 until initRecycleView sees
        // a full page.
        mSearchController.search(mWord,mCityCode, PAGE_SIZE, 0, NEWS);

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
                // Requests the next page at the offset left by the last full page.
                mSearchController.search(mWord, mCityCode, PAGE_SIZE, mStartNo, NEWS);
                // Closes the pull-up indicator after a fixed 1500 ms, without waiting for the
                // reply.
                mPtr.finishLoadmore(1500);
            }
        });
    }

    /**
     * Keeps only the hits of the result whose code is "03", and a later match overwrites an
     * earlier one. When no result matches, mData keeps its previous value before it is handed to
     * the adapter.
     */
    public void initRecycleView(SearchInfo.DataBean data)
    {
        if (data.getResults() != null && data.getResults().size() > 0)
        {
            for (int i = 0; i < data.getResults().size(); i++)
            {
                if (data.getResults().get(i).getCategoryCode().equals(NEWS))
                {

                    // Fewer than 15 hits turns pull-up loading off. Exactly 15 moves the offset,
                    // for example from 15 to 30, and keeps loading on.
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
     * Appends the matching news hits to the list that initRecycleView built. The offset and the
     * load-more switch follow the same page-size test as there.
     */
    public void loadMore(SearchInfo.DataBean data)
    {
        if (data.getResults() != null && data.getResults().size() > 0)
        {
            for (int i = 0; i < data.getResults().size(); i++)
            {
                if (data.getResults().get(i).getCategoryCode().equals(NEWS))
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
        // Closes the screen when the back icon, the only view registered here, is tapped.
        if (v.getId() == R.id.iv_left)
        {
            finish();
        }
    }
}
