/*
 * Paged news list for one category id: the base class drives refresh and load-more, each calling
 * CaringNormalServiceController.getNewsList with mId and the default city code, and
 * CaringSubjectNewsViewBinder draws the rows. setId must run before the first load, since every
 * request uses mId.
 */
package com.midanor.awjgovernment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.binder.CaringSubjectNewsViewBinder;
import com.midanor.awjgovernment.controller.CaringNormalServiceController;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtdataengine.bean.NewsListInfo;

/**
 * @Description: 新闻媒体类型Fragment
 */
public class CaringNewsItemFragment extends BaseRecycleViewNewsFragment {


    private String mId;
    private String mTag;
    private CaringNormalServiceController mNewsController;

    public void setId(String id,String tag) {
        this.mId = id;
        this.mTag = tag;
        Log.d("NewsItemFragment","id = "+id+" , tag = "+tag);
    }

    public String getNewsId(){
        return mId;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mNewsController = new CaringNormalServiceController(this);
        setShowEmptyView(true);
        // -1 is MATCH_PARENT, so the empty-state image fills its parent in both directions.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) getIvEmpty().getLayoutParams();
        linearParams.width = -1;
        linearParams.height = -1;
        getIvEmpty().setLayoutParams(linearParams);
        setEmptyViewResId(R.drawable.bg_empty);
    }


    @Override
    public void registerBinder() {
        mMultiTypeAdapter.register(NewsListInfo.DataBean.class, new CaringSubjectNewsViewBinder(Glide.with(getActivity())));
    }

    @Override
    public void onBaseRefresh() {
        Log.d("NewsItemFragment","id = "+mId+" , tag = "+mTag);

        // Refresh always restarts at page 1, while load-more asks for the base class's current
        // page.
        mNewsController.getNewsList(mId, 1, getPageSize(), GlobalConstant.DEFAULT_CITY_CODE);
    }

    @Override
    public void onBaseLoadMore() {
        mNewsController.getNewsList(mId,  getPage(), getPageSize(), GlobalConstant.DEFAULT_CITY_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    @Override
    public void updateView() {
        // Fetches page 1 only when nothing is shown yet, so resuming after data has arrived does
        // not reload the list.
        if (mNewsController!=null&&mItems.size() == 0) {
            mNewsController.getNewsList(mId, 1, getPageSize(), GlobalConstant.DEFAULT_CITY_CODE);
            Log.d("TAG", "updateView: "+mNewsController);
        }

    }
}
