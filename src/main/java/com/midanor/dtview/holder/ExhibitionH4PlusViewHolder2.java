/*
 * Builds a four-column grid of services in a nested RecyclerView from an ExhibitionInfo. Its
 * getData list feeds a new ExhibitionH4PlusAdapter2 on each bind. It extends
 * RecyclerView.ViewHolder directly, so no base initData runs first.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ExhibitionH4PlusAdapter2;
import com.midanor.dtview.decoration.GridItemDecoration;

public class ExhibitionH4PlusViewHolder2 extends RecyclerView.ViewHolder {
    private RecyclerView mRvH4Services;
    private ExhibitionH4PlusAdapter2 mAdapter;

    public ExhibitionH4PlusViewHolder2(View itemView, boolean isShowDecoration) {
        super(itemView);
        mRvH4Services = itemView.findViewById(R.id.rv_services);
        // The decoration is added only here, once per holder, so rebinding never stacks more
        // decorations.
        if (isShowDecoration){
            mRvH4Services.addItemDecoration(new GridItemDecoration(itemView.getContext()));
        }
    }

    /**
     * A null getData leaves the previous adapter and layout manager attached. Otherwise a fresh
     * GridLayoutManager with 4 spans replaces the old one together with the adapter.
     */
    public void initData(@NonNull ExhibitionInfo dataBean, Context context) {
        if (dataBean.getData() != null){
            mAdapter = new ExhibitionH4PlusAdapter2(dataBean.getData(), context);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 4);
            mRvH4Services.setLayoutManager(layoutManager);
            mRvH4Services.setAdapter(mAdapter);
        }

    }
}
