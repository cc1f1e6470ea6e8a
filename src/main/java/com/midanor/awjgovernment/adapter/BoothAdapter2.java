/*
 * Shows image-only service tiles for a list of exhibitions, and a tap on a tile opens its booth
 * service. Images load through the RequestManager passed in, so the caller decides which Glide
 * lifecycle scope the requests follow. setData only stores the list, so the caller must notify the
 * adapter afterwards.
 */
package com.midanor.awjgovernment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.midanor.awjgovernment.R;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ExhibitionInfo;

import java.util.List;

public class BoothAdapter2 extends RecyclerView.Adapter<BoothAdapter2.Booth2ViewHolder> {

    private List<ExhibitionInfo.Exhibition> mData;
    private Context mContext;
    private RequestManager mRequestManager;

    public BoothAdapter2(Context context,RequestManager requestManagers) {
        mContext = context;
        mRequestManager = requestManagers;
    }

    public void setData(List<ExhibitionInfo.Exhibition> data) {
        mData = data;
    }

    @Override
    public Booth2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service2, parent, false);
        return new Booth2ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Booth2ViewHolder holder, int position) {
        // mData is not null-checked here. Binding only happens when getItemCount is above 0, and
        // that needs a non-null list.
        mRequestManager.load(mData.get(position).getServiceImg()).into(holder.mIvService);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time, so the click matches the holder's
                // current place in the list.
                OpenUrlUtil.startServiceInBooth(mContext, mData.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class Booth2ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvService;

        Booth2ViewHolder(View itemView) {
            super(itemView);
            mIvService = (ImageView) itemView.findViewById(R.id.iv_service);
        }
    }
}
