/*
 * Shows one paged news list for a single category. setId supplies the category id, which every
 * list request sends along with the default city code. A refresh always asks for page 1, and
 * load-more asks for getPage(). onResume calls updateView, which fetches only while the list is
 * still empty, so a page already filled is not reloaded when it returns to view.
 */
package com.midanor.awjgovernment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.binder.SubjectNewsViewBinder;
import com.midanor.awjgovernment.controller.NewsController;
import com.midanor.dtbase.base.BaseRecyclerViewFragment;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtview.decoration.GeneralDecoration;

/**
 * 新闻子模块Fragment，每添加一个类别，添加一个子Fragment
 **/

public class NewsItemFragment extends BaseRecyclerViewFragment {
    private NewsController mNewsController;
    private String mId;
    private String mTag;

    /**
     * Must be called before the page loads, as NewsFragment does right after constructing it;
     * otherwise the requests carry a null id.
     */
    public void setId(String id, String tag) {
        mId = id;
        mTag = tag;
        Log.d("NewsItemFragment", "id = " + mId + " , tag = " + mTag);
    }

    public String getNewsId() {
        return mId;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mNewsController = new NewsController(this);
        setItemDecoration(new GeneralDecoration.Builder()
                .drawLast(false)
                .paddingLeft(15)
                .paddingRight(17)
                .build());
        setShowEmptyView(true);
        // The cast expects the empty-state image to sit inside a FrameLayout. The image is
        // stretched to fill it before the drawable is set.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)getIvEmpty().getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getIvEmpty().setLayoutParams(layoutParams);
        setEmptyViewResId(R.drawable.bg_empty);
    }

    @Override
    public void registerBinder() {
        mMultiTypeAdapter.register(NewsListInfo.DataBean.class, new SubjectNewsViewBinder(Glide.with(getActivity())));
    }

    @Override
    public void onBaseRefresh() {
        Log.d("NewsItemFragment", "id = " + mId + " , tag = " + mTag);
        // A refresh always starts again from page 1, whatever page was loaded last.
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
        // The request fires only when no items are shown, so a page that already has content keeps
        // it when it is resumed.
        if (mNewsController != null && mItems.size() == 0) {
            mNewsController.getNewsList(mId, 1, getPageSize(), GlobalConstant.DEFAULT_CITY_CODE);
        }
    }
}
