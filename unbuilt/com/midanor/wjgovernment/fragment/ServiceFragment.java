/*
 * Shows the service list in a RecyclerView fragment and can jump to one exhibition in it. initView
 * creates a ServiceController for this fragment, and each refresh or updateView call asks that
 * controller to fetch. The loaded items arrive in onRefreshComplete. That method closes the
 * load-more footer with a "no more services" text. If setId stored an exhibition id earlier, it
 * scrolls the list to the first matching item and clears that id. The page size is the largest int
 * and onBaseLoadMore is empty, so the whole list comes from one fetch per refresh.
 */
package com.midanor.wjgovernment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.midanor.dtbase.base.BaseRecyclerViewFragment;
import com.midanor.dtsearch.activity.SearchActivity;
import com.midanor.wjgovernment.R;
import com.midanor.wjgovernment.binder.ServiceAllItemBinder;
import com.midanor.wjgovernment.controller.ServiceController;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

/**
 * @Description:服务中心fragment
 */
@Deprecated
public class ServiceFragment extends BaseRecyclerViewFragment {

    private ServiceController mServiceController;
    private ImageView mIvSearch;
    private ImageView mIvBack;
    private ClassicsFooter mClassicsFooter;
    private String mId;

    @Override
    public int initLayout() {
        return R.layout.fragment_service;
    }

    @Override
    public void findView(View view) {
        super.findView(view);
        mIvSearch = (ImageView) view.findViewById(R.id.iv_search);
        mIvBack = (ImageView) view.findViewById(R.id.iv_left);
        mClassicsFooter = (ClassicsFooter) view.findViewById(R.id.classic_footer);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mServiceController = new ServiceController(this);
        // Together with the empty onBaseLoadMore and the finished footer set in onRefreshComplete,
        // this keeps the list to a single fetch.
        setPageSize(Integer.MAX_VALUE);
    }

    @Override
    protected void registerBinder() {
        // Only ServiceAllExhibitionInfo items have a binder, so the adapter can show only that
        // item type.
        mMultiTypeAdapter.register(ServiceAllItemBinder.ServiceAllExhibitionInfo.class, new ServiceAllItemBinder(2));
    }

    @Override
    protected void onBaseRefresh() {
        mServiceController.fetch();
    }

    @Override
    protected void onBaseLoadMore() {
    }

    @Override
    public void onRefreshComplete(@Nullable List items) {
        super.onRefreshComplete(items);
        // Load-more is switched on only to show the classic footer; setLoadmoreFinished then marks
        // it done, so no further page is requested.
        mSmartRefreshLayout.setEnableLoadmore(true);
        mSmartRefreshLayout.setRefreshFooter(mClassicsFooter);
        mSmartRefreshLayout.setLoadmoreFinished(true);
        mClassicsFooter.getTitleText().setText("没有更多服务了哦~");
        Log.d("onRefreshComplete", "id = " + mId);
        // The scroll runs only when setId supplied a non-empty id and the refresh returned items;
        // items of other types are skipped.
        if (!TextUtils.isEmpty(mId) && items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item instanceof ServiceAllItemBinder.ServiceAllExhibitionInfo) {
                    ServiceAllItemBinder.ServiceAllExhibitionInfo serviceAllExhibitionInfo = (ServiceAllItemBinder.ServiceAllExhibitionInfo) item;
                    String id = serviceAllExhibitionInfo.getData().getExhibitionId();
                    Log.d("onRefreshComplete", "id2 = " + id);
                    if (id.equals(mId)) {
                        // Offset 0 puts the matching row at the top of the list instead of just
                        // making it visible somewhere.
                        Log.d("onRefreshComplete", "smoothScrollToPosition = " + i);
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        // Clearing the id makes the jump happen once; later refreshes leave the
                        // scroll position alone until setId is called again.
                        mId = null;
                        return;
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
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Must be called before the data arrives in onRefreshComplete for the scroll to take effect.
     */
    public void setId(String id) {
        mId = id;
    }

    @Override
    public void updateView() {
        // Skips the fetch while the fragment has no host activity, for example before it is
        // attached.
        if (mActivity != null) {
            mServiceController.fetch();
        }
    }

}
