/*
 * Binds GongJiJinInfo items to rows built from the shared dtview_car_info layout.
 * GongJiJinInfoViewHolder.setData fills each row, so the same info type can also be shown with the
 * detail binder's layout.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.GongJiJinInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.GongJiJinInfoViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class GongJiJinInfoBinder extends ItemViewBinder<GongJiJinInfo, GongJiJinInfoViewHolder> {

    @NonNull
    @Override
    protected GongJiJinInfoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches created rows itself.
        View root = inflater.inflate(R.layout.dtview_car_info, parent, false);
        return new GongJiJinInfoViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull GongJiJinInfoViewHolder holder, @NonNull GongJiJinInfo data) {
        holder.setData(data);
    }
}
