/*
 * Shows every service exhibition item in one refreshable list and can jump to a requested
 * exhibition once the data arrives. A ServiceController, built with this fragment, loads the data
 * on pull-to-refresh and on updateView. onRefreshComplete then sets the footer to a finished state
 * with a fixed message. If setId was called before the results came back, it scrolls to the first
 * item whose exhibition id matches and clears that id. The search icon opens SearchActivity and
 * the back icon finishes the host activity.
 */
package com.midanor.awjgovernment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.binder.ServiceAllItemBinder;
import com.midanor.awjgovernment.controller.ServiceController;
import com.midanor.dtbase.base.BaseRecyclerViewFragment;
import com.midanor.dtsearch.activity.SearchActivity;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

@Deprecated
public class ServiceFragment extends BaseRecyclerViewFragment {

    /**
     * Created in initView; its fetch is the only data source, used by both onBaseRefresh and
     * updateView.
     */
    private ServiceController mServiceController;
    private ImageView mIvSearch;
    private ImageView mIvBack;
    private ClassicsFooter mClassicsFooter;

    @Override
    public void findView(View view) {
        super.findView(view);
        mIvSearch = view.findViewById(R.id.iv_search);
        mIvBack = view.findViewById(R.id.iv_left);
        // Only looked up here; it is installed on the refresh layout after each refresh, not at
        // startup.
        mClassicsFooter = view.findViewById(R.id.classic_footer);
    }

    /**
     * Loading more does nothing; the whole list comes from a single fetch.
     */
    @Override
    protected void onBaseLoadMore() {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_service;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mServiceController = new ServiceController(this);
        // The largest int as page size, so any result count fits in one page, matching the empty
        // onBaseLoadMore.
        setPageSize(Integer.MAX_VALUE);
    }

    @Override
    protected void registerBinder() {
        mMultiTypeAdapter.register(ServiceAllItemBinder.ServiceAllExhibitionInfo.class, new ServiceAllItemBinder(2));

    }

    @Override
    protected void onBaseRefresh() {
        mServiceController.fetch();


    }

    @Override
    public void onRefreshComplete(@Nullable List list) {
        super.onRefreshComplete(list);
        // Load-more is switched on and then marked finished straight away, so the footer only
        // shows its end-of-list text and never starts a load.
        mSmartRefreshLayout.setEnableLoadmore(true);
        mSmartRefreshLayout.setRefreshFooter(mClassicsFooter);
        mSmartRefreshLayout.setLoadmoreFinished(true);
         mClassicsFooter.getTitleText().setText("没有更多服务了哦~");

        Log.d("onRefreshComplete", "id = " + mId);

        // Scroll to the exhibition whose id was requested via setId, then clear it
        if (!TextUtils.isEmpty(mId) && list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Object obj = list.get(i);
                if (obj instanceof ServiceAllItemBinder.ServiceAllExhibitionInfo) {
                    String id = ((ServiceAllItemBinder.ServiceAllExhibitionInfo) obj).getData().getExhibitionId();
                    Log.d("onRefreshComplete", "id2 = " + id);

                    // i counts every entry of the refreshed list, not only exhibition items, and
                    // is used directly as the scroll position.
                    if (id.equals(mId)) {
                        Log.d("onRefreshComplete", "smoothScrollToPosition = " + i);
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        // Clearing the id makes the jump happen once; later refreshes keep the
                        // user's place, and break stops at the first match.
                        mId = null;
                        break;
                    }
                }
            }
        }


    }

    @Override
    public void initListener() {
        super.initListener();
        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, SearchActivity.class);
                startActivity(intent);
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * Target exhibition id for the next refresh; null or empty means no scrolling.
     */
    private String mId;
    public void setId(String id) {
        this.mId = id;
    }

    @Override
    public void updateView() {
        // Skips fetching while the fragment has no activity, e.g. when updateView is called before
        // it is attached.
        if (mActivity != null) {
            mServiceController.fetch();
        }
    }
}
