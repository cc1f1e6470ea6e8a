/*
 * Row holder showing a title above a four-column grid of services. Each initData builds a fresh
 * ServiceAdapter from the item's exhibitionService list, passes it the show flag and the
 * subscribed list, and sets itself as the adapter's click listener. A new GridLayoutManager is
 * installed on each call. Subscribe clicks from the grid go back through this holder to the
 * listener the binder set.
 */
package com.midanor.dtsubscribe.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeInfo;
import com.midanor.dtsubscribe.R;
import com.midanor.dtsubscribe.adapter.ServiceAdapter;

import java.util.List;

public class AllServiceH4PlusViewHolder extends RecyclerView.ViewHolder implements ServiceAdapter.OnSubscribeClickListener{
    private TextView mTvTitle;
    private RecyclerView mRvService;

    AllServiceH4PlusViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mRvService = itemView.findViewById(R.id.rv_services);
    }

    public void initData(Context context, @NonNull ServiceInfo.DataBean item, boolean showSubscribe, List<SubscribeInfo> list, int pos) {
        mTvTitle.setText(item.getExhibitionName());

        // A new adapter on every bind replaces the one from the previous item, so no state carries
        // over between recycled rows.
        ServiceAdapter serviceAdapter = new ServiceAdapter(item.getExhibitionService(), context, pos);
        serviceAdapter.setShowSubscribe(showSubscribe);
        serviceAdapter.setSubscribeInfoList(list);
        serviceAdapter.setOnSubscribeClickListener(this);
        // Span count 4: for example, 9 services lay out as rows of 4, 4 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);

        mRvService.setLayoutManager(gridLayoutManager);
        mRvService.setAdapter(serviceAdapter);
    }

    private OnSubscribeClickListener mOnSubscribeClickListener;

    public void setOnSubscribeClickListener(OnSubscribeClickListener onSubscribeClickListener) {
        mOnSubscribeClickListener = onSubscribeClickListener;
    }

    @Override
    public void onSubscribeClick(View v) {
        // Clicks that arrive before a listener is set are dropped.
        if (mOnSubscribeClickListener != null) {
            mOnSubscribeClickListener.onSubscribeClick(v);
        }
    }

    /**
     * Same shape as ServiceAdapter's listener, so outer code depends only on this holder's type.
     */
    public interface OnSubscribeClickListener{
        void onSubscribeClick(View v);
    }
}
