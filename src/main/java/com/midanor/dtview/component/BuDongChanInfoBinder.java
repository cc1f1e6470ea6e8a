/*
 * Binds BuDongChanInfo items in a MultiType list. Each row inflates the dtview_car_info layout,
 * the same layout the car and GongJiJin info binders use, and on every bind the holder's setData
 * fills it from the item.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.info.BuDongChanInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.BuDongChanInfoViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class BuDongChanInfoBinder extends ItemViewBinder<BuDongChanInfo, BuDongChanInfoViewHolder> {

    @NonNull
    @Override
    protected BuDongChanInfoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View root = inflater.inflate(R.layout.dtview_car_info, parent, false);
        return new BuDongChanInfoViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull BuDongChanInfoViewHolder holder, @NonNull BuDongChanInfo data) {
        holder.setData(data);
    }
}
