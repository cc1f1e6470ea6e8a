/*
 * Shows services from one of three lists (booth services, subscribed booths or exhibitions) as
 * name-plus-icon cells inflated from item_service1. A tap on a cell opens that item's URL through
 * OpenUrlUtil. Callers choose the source by calling the matching setter before layout.
 * getItemCount takes its size from the first non-null list in the order booth, subscribe,
 * exhibition. onBindViewHolder runs a block for each non-null list in that same order, so when
 * several are set, the last bound list decides a cell's text, icon and click.
 */
package com.midanor.wjgovernment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.wjgovernment.R;
import com.midanor.wjgovernment.app.App;

import java.util.List;

public class BoothAdapter1 extends RecyclerView.Adapter<BoothAdapter1.BoothViewHolder1> {

    /**
     * Used to inflate cells and to open URLs. Images load through the application-wide
     * App.sContext instead.
     */
    private Context mContext;
    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mBoothData;
    private List<SubscribeExhibitionInfo.DataBean> mSubscribeData;  //关注展位
    private List<ExhibitionInfo.Exhibition> mExhibitionData;

    public BoothAdapter1(Context context) {
        mContext = context;
    }

    /**
     * Each setter only stores the reference and raises no change event, so the caller must notify
     * the adapter after changing data once it is attached.
     */
    public void setBoothData(List<ServiceInfo.DataBean.ExhibitionServiceBean> boothData) {
        this.mBoothData = boothData;
    }

    public void setExhibitionData(List<ExhibitionInfo.Exhibition> exhibitionData) {
        mExhibitionData = exhibitionData;
    }


    public void setSubscribeData(List<SubscribeExhibitionInfo.DataBean> subscribeData) {
        mSubscribeData = subscribeData;
    }

    @Override
    public BoothViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service1, parent, false);
        return new BoothViewHolder1(view);
    }

    @Override
    public void onBindViewHolder(final BoothViewHolder1 holder, int position) {
        if (mBoothData != null) {
            holder.mTvService.setText(mBoothData.get(position).getServiceName());
            // Glide is bound to App.sContext, so loads follow the application lifecycle rather
            // than that of any screen.
            Glide.with(App.sContext).load(mBoothData.get(position).getServiceImg()).into(holder.mIvService);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again at click time through getAdapterPosition, so
                    // after inserts or removals the click opens the item now in this cell, not the
                    // one it was bound at. That item's URL, level, type and status go to
                    // OpenUrlUtil unchanged.
                    OpenUrlUtil.openUrl(mContext, mBoothData.get(holder.getAdapterPosition()).getUrl(), mBoothData.get(holder.getAdapterPosition()).getLevel(), mBoothData.get(holder.getAdapterPosition()).getType(),mBoothData.get(holder.getAdapterPosition()).getStatus());
                }
            });
        }
        if(mSubscribeData != null){
            holder.mTvService.setText(mSubscribeData.get(position).getServiceName());
            Glide.with(App.sContext).load(mSubscribeData.get(position).getServiceImg()).into(holder.mIvService);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenUrlUtil.openUrl(mContext, mSubscribeData.get(holder.getAdapterPosition()).getUrl(), mSubscribeData.get(holder.getAdapterPosition()).getLevel(), mSubscribeData.get(holder.getAdapterPosition()).getType(),mSubscribeData.get(holder.getAdapterPosition()).getStatus());
                }
            });
        }

        if(mExhibitionData != null){
            holder.mTvService.setText(mExhibitionData.get(position).getServiceName());
            Glide.with(App.sContext).load(mExhibitionData.get(position).getServiceImg()).into(holder.mIvService);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenUrlUtil.openUrl(mContext, mExhibitionData.get(holder.getAdapterPosition()).getUrl(), mExhibitionData.get(holder.getAdapterPosition()).getLevel(), mExhibitionData.get(holder.getAdapterPosition()).getType(),mExhibitionData.get(holder.getAdapterPosition()).getStatus());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: a null booth list, 5 subscribed items and 8 exhibitions give a count of 5. If
        // all three lists are null the count is 0 and nothing is bound.
        return mBoothData != null ? mBoothData.size() : mSubscribeData != null ? mSubscribeData.size() : (mExhibitionData != null ? mExhibitionData.size() : 0);
    }

    static class BoothViewHolder1 extends RecyclerView.ViewHolder {

        private ImageView mIvService;
        private TextView mTvService;

        BoothViewHolder1(View itemView) {
            super(itemView);
            mTvService = (TextView) itemView.findViewById(R.id.tv_service);
            mIvService = (ImageView) itemView.findViewById(R.id.iv_service);
        }
    }
}
