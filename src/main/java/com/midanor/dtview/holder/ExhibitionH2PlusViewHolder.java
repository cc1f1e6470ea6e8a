/*
 * Binds an exhibition row whose services are shown in a nested two-column RecyclerView grid
 * instead of fixed tiles. The constructor finds the list and optionally adds one
 * GridItemDecoration, and initData hands the DataBean's service list to a new
 * ExhibitionH2PlusAdapter.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ExhibitionH2PlusAdapter;
import com.midanor.dtview.decoration.GridItemDecoration;

public class ExhibitionH2PlusViewHolder extends BaseExhibitionViewHolder {
    private RecyclerView mRvH2Services;
    private ExhibitionH2PlusAdapter mAdapter;

    public ExhibitionH2PlusViewHolder(View itemView,boolean isShowDecoration) {
        super(itemView);
        mRvH2Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
        // The decoration is added once here rather than in initData, so rebinding the holder does
        // not stack extra decorations.
        if(isShowDecoration){
            mRvH2Services.addItemDecoration(new GridItemDecoration(itemView.getContext()));
        }
    }

    @Override
    public void initData(@NonNull ServiceInfo.DataBean dataBean, Context context) {
        super.initData(dataBean, context);
        // Each bind creates a fresh adapter and a GridLayoutManager with 2 spans. With a null
        // list, the previously set adapter and layout manager stay in place.
        if (dataBean.getExhibitionService() != null) {
            mAdapter = new ExhibitionH2PlusAdapter(dataBean.getExhibitionService(), context);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            mRvH2Services.setLayoutManager(layoutManager);
            mRvH2Services.setAdapter(mAdapter);
        }
    }
}
