/*
 * Shows a subscription item's entries in a four-column grid nested inside the home list, building
 * a new SubscribeH4PlusAdapter from the item's inner data on each bind.
 */
package com.midanor.awjgovernment.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.awjgovernment.R;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfoWithMore;
import com.midanor.dtview.adapter.SubscribeH4PlusAdapter;

import me.drakeet.multitype.ItemViewBinder;

public class HomeSubscribeBinder extends
        ItemViewBinder<SubscribeExhibitionInfoWithMore, HomeSubscribeBinder.HomeSubscribeViewHolder> {
    @NonNull
    @Override
    protected HomeSubscribeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_home_subscribe, parent, false);
        return new HomeSubscribeViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeSubscribeViewHolder holder, @NonNull SubscribeExhibitionInfoWithMore item) {
        SubscribeH4PlusAdapter adapter;
        // When the item or its data wrapper is null, the adapter gets a null list instead of
        // throwing. The grid is then replaced rather than left showing the previous item's
        // entries.
        if (item != null && item.getData() != null) {
            adapter = new SubscribeH4PlusAdapter(item.getData().getData(), holder.itemView.getContext());
        } else {
            adapter = new SubscribeH4PlusAdapter(null, holder.itemView.getContext());
        }
        // A new four-column GridLayoutManager is set on every bind, replacing the one from any
        // earlier bind of this holder.
        holder.mRvSubscribe.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 4));
        holder.mRvSubscribe.setAdapter(adapter);
    }

    class HomeSubscribeViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRvSubscribe;

        HomeSubscribeViewHolder(View itemView) {
            super(itemView);

            mRvSubscribe = itemView.findViewById(R.id.rv_home_subscribe);
        }
    }
}
