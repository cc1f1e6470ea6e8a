/*
 * Binds one suggested-service group into a list item: the group's name as the title and its
 * services in a single horizontal row, each shown by a ServiceSuggestAdapter.
 */
package com.midanor.wjgovernment.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.wjgovernment.R;
import com.midanor.wjgovernment.adapter.ServiceSuggestAdapter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Unlike the other binders, this one takes the service group bean directly as its item type rather
 * than a wrapper.
 */
public class ServiceSuggestBinder extends ItemViewBinder<ServiceInfo.DataBean, ServiceSuggestBinder.ServiceSuggestItemViewHolder> {

    @NonNull
    @Override
    protected ServiceSuggestItemViewHolder onCreateViewHolder(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        final View view = inflater.inflate(R.layout.service_item_suggest_service, parent, false);
        return new ServiceSuggestBinder.ServiceSuggestItemViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ServiceSuggestItemViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        // The title is set before the list check, so a group with no services still shows its
        // name.
        holder.mTvTitle.setText(item.getExhibitionName());
        // A null or empty service list clears any adapter left from a previously bound group.
        if (item.getExhibitionService() != null && item.getExhibitionService().size() > 0) {
            final ServiceSuggestAdapter adapter = new ServiceSuggestAdapter(item.getExhibitionService());
            holder.mRecyclerView.setAdapter(adapter);
        } else {
            holder.mRecyclerView.setAdapter(null);
        }
    }

    static class ServiceSuggestItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView;
        private TextView mTvTitle;

        ServiceSuggestItemViewHolder(final View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.rv_suggest_service);
            mTvTitle = itemView.findViewById(R.id.tv_service_title);
            // A one-row grid laid out horizontally, so the services scroll sideways; it is set
            // once per holder rather than on every bind.
            mRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        }
    }
}
