/*
 * Binds GongJiJinInfo items to rows inflated from the dtview_gong_ji_jin_detail layout. Each bind
 * hands the item to GongJiJinDetailViewHolder.setData, which fills the row's views.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.GongJiJinInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.GongJiJinDetailViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class GongJiJinDetailViewBinder extends ItemViewBinder<GongJiJinInfo, GongJiJinDetailViewHolder> {

    @NonNull
    @Override
    protected GongJiJinDetailViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row is inflated without being attached, because the RecyclerView adds it to the
        // parent.
        View root = inflater.inflate(R.layout.dtview_gong_ji_jin_detail, parent, false);
        return new GongJiJinDetailViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull GongJiJinDetailViewHolder holder, @NonNull GongJiJinInfo data) {
        holder.setData(data);
    }
}
