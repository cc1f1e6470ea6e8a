/*
 * Shows one news category as a paged list inside the base RecyclerView fragment, with each row
 * bound by SubjectNewsViewBinder using Glide. setId must be called before the page loads, since
 * the first load, refresh and load-more all request that id from NewsController with the default
 * city code. Refresh always asks for page 1, and load-more asks for the base class's current page.
 */
package com.midanor.wjgovernment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.base.BaseRecyclerViewFragment;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.midanor.wjgovernment.binder.SubjectNewsViewBinder;
import com.midanor.wjgovernment.controller.NewsController;

public class NewsItemFragment extends BaseRecyclerViewFragment {
    private NewsController mNewsController;
    private String mId;
    private String mTag;

    /**
     * The tag is the tab title and is used only in the debug logs.
     */
    public void setId(String id, String tag) {
        mId = id;
        mTag = tag;
        Log.d("NewsItemFragment", "id = " + id + " , tag = " + tag);
    }

    public String getNewsId() {
        return mId;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mNewsController = new NewsController(this);
        // Dividers skip the last row and are inset 15 on the left and 17 on the right.
        setItemDecoration(new GeneralDecoration.Builder().drawLast(false).paddingLeft(15).paddingRight(17).build());
        setShowEmptyView(true);
    }

    @Override
    public void registerBinder() {
        mMultiTypeAdapter.register(NewsListInfo.DataBean.class, new SubjectNewsViewBinder(Glide.with(getActivity())));
    }

    @Override
    public void onBaseRefresh() {
        Log.d("NewsItemFragment", "id = " + mId + " , tag = " + mTag);
        mNewsController.getNewsList(mId, 1, getPageSize(), GlobalConstant.DEFAULT_CITY_CODE);
    }

    @Override
    public void onBaseLoadMore() {
        mNewsController.getNewsList(mId, getPage(), getPageSize(), GlobalConstant.DEFAULT_CITY_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    @Override
    public void updateView() {
        // Loads page 1 only while the list is empty, so returning to the tab keeps the rows
        // already shown instead of reloading them.
        if (mNewsController != null && mItems.size() == 0){
            mNewsController.getNewsList(mId, 1, getPageSize(), GlobalConstant.DEFAULT_CITY_CODE);
        }
    }

}
