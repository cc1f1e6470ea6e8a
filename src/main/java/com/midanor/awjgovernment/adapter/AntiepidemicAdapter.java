/*
 * Shows a vertical list of service groups, one row per AntiepidemicServiceInfo, where each row has
 * a title and a nested four-column grid of that group's services. onBindViewHolder builds a fresh
 * AntiepidemicServiceAdapter from the group's getData() list on every bind, so a recycled row
 * never keeps another group's grid.
 */
package com.midanor.awjgovernment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.bean.AntiepidemicServiceInfo;

import java.util.List;

public class AntiepidemicAdapter extends RecyclerView.Adapter<AntiepidemicAdapter.ViewHolder> {
    private Context mContext;

    private List<AntiepidemicServiceInfo> mData;

    public AntiepidemicAdapter(Context context, List<AntiepidemicServiceInfo> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public AntiepidemicAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_antiepidemic, parent, false);
        return new AntiepidemicAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AntiepidemicAdapter.ViewHolder holder, int position) {
        //设置每一组名字
        AntiepidemicServiceInfo antiepidemicServiceInfo = mData.get(position);
        holder.mTvGroup.setText(antiepidemicServiceInfo.getGroupName());
        // A new child adapter and layout manager are set on each bind, and the child adapter
        // handles its own cell clicks.
        AntiepidemicServiceAdapter antiepidemicServiceAdapter = new AntiepidemicServiceAdapter(mContext, antiepidemicServiceInfo.getData());
        //四列
        holder.mRvItem.setLayoutManager(new GridLayoutManager(mContext, 4));
        holder.mRvItem.setAdapter(antiepidemicServiceAdapter);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached while mData is
        // null.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvGroup;
        private RecyclerView mRvItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Both ids must exist in adapter_antiepidemic, or these fields are null and binding
            // throws.
            mTvGroup = itemView.findViewById(R.id.tv_group_name);
            mRvItem = itemView.findViewById(R.id.rv_item);
        }
    }
}
