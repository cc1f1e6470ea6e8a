/*
 * Shows a row's exhibition services as a four-column grid in a nested RecyclerView. The
 * constructor finds the list and, when asked, adds a GridItemDecoration. Each initData call with a
 * non-null list builds a new ExhibitionH4PlusAdapter and a new GridLayoutManager and attaches
 * both.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ExhibitionH4PlusAdapter;
import com.midanor.dtview.decoration.GridItemDecoration;

public class ExhibitionH4PlusViewHolder extends BaseExhibitionViewHolder {
    private RecyclerView mRvH4Services;
    private ExhibitionH4PlusAdapter mAdapter;

    public ExhibitionH4PlusViewHolder(View itemView, boolean isShowDecoration) {
        super(itemView);
        mRvH4Services = itemView.findViewById(R.id.rv_services);
        // Added in the constructor because each addItemDecoration call adds one more decoration,
        // and initData runs again on every rebind.
        if (isShowDecoration){
            mRvH4Services.addItemDecoration(new GridItemDecoration(itemView.getContext()));
        }

    }

    @Override
    public void initData(@NonNull ServiceInfo.DataBean dataBean, Context context) {
        super.initData(dataBean, context);
        if (dataBean.getExhibitionService() != null){
            mAdapter = new ExhibitionH4PlusAdapter(dataBean.getExhibitionService(), context);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 4);
            mRvH4Services.setLayoutManager(layoutManager);
            mRvH4Services.setAdapter(mAdapter);
        }

    }
}
