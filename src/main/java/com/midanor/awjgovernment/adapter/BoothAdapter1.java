/*
 * Binds service cells from one of three lists: booth services, subscribed exhibitions or
 * exhibitions. Each cell gets a name, a Glide-loaded image and a click handler. Each list has its
 * own setter and its own OpenUrlUtil launcher. The setters only store the reference, so the caller
 * must notify the adapter afterwards. getItemCount takes its size from the first non-null list in
 * the order booth, subscribe, exhibition, while onBindViewHolder runs every block whose list is
 * non-null, so a later block overwrites the text, image and listener set by an earlier one.
 */
package com.midanor.awjgovernment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.app.App;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;

import java.util.List;

public class BoothAdapter1 extends RecyclerView.Adapter<BoothAdapter1.BoothViewHolder1> {
    private Context mContext;
    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mBoothData;
    private List<ExhibitionInfo.Exhibition> mExhibitionData;
    private List<SubscribeExhibitionInfo.DataBean> mSubscribeData;

    /**
     * Only the context is taken here, and the item count stays 0 until a setter supplies a list.
     */
    public BoothAdapter1(Context context) {
        mContext = context;
    }

    public void setBoothData(List<ServiceInfo.DataBean.ExhibitionServiceBean> boothData) {
        mBoothData = boothData;
    }

    public void setExhibitionData(List<ExhibitionInfo.Exhibition> data) {
        mExhibitionData = data;
    }

    public void setSubscribeData(List<SubscribeExhibitionInfo.DataBean> data) {
        mSubscribeData = data;
    }

    @Override
    public BoothViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service1, parent, false);
        return new BoothViewHolder1(view);
    }

    @Override
    public void onBindViewHolder(BoothViewHolder1 holder, int position) {
        if (mBoothData != null) {
            holder.mTvService.setText(mBoothData.get(position).getServiceName());
            Glide.with(App.sContext).load(mBoothData.get(position).getServiceImg()).into(holder.mIvService);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is looked up with getAdapterPosition() at tap time, so the click
                    // follows the holder's current place in the list rather than the position
                    // captured at bind.
                    OpenUrlUtil.startServiceInBoothGroupV1(mContext, mBoothData.get(holder.getAdapterPosition()));
                }
            });
        }
        if (mSubscribeData != null) {
            holder.mTvService.setText(mSubscribeData.get(position).getServiceName());
            Glide.with(App.sContext).load(mSubscribeData.get(position).getServiceImg()).into(holder.mIvService);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenUrlUtil.startServiceInSubscribeV1(mContext, mSubscribeData.get(holder.getAdapterPosition()));
                }
            });
        }
        // This block runs last, so when exhibition data is set it decides what the cell shows and
        // what a tap opens.
        if (mExhibitionData != null) {
            holder.mTvService.setText(mExhibitionData.get(position).getServiceName());
            Glide.with(App.sContext).load(mExhibitionData.get(position).getServiceImg()).into(holder.mIvService);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenUrlUtil.startServiceInBooth(mContext, mExhibitionData.get(holder.getAdapterPosition()));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The checks follow a fixed priority of booth, then subscribe, then exhibition. For
        // example, with 5 booth items and 8 exhibition items the count is 5.
        if (mBoothData != null) {
            return mBoothData.size();
        }
        if (mSubscribeData != null) {
            return mSubscribeData.size();
        }
        if (mExhibitionData != null) {
            return mExhibitionData.size();
        }
        return 0;
    }

    static class BoothViewHolder1 extends RecyclerView.ViewHolder {
        private TextView mTvService;
        private ImageView mIvService;

        BoothViewHolder1(View itemView) {
            super(itemView);
            // Both ids come from item_service1 and are shared by all three data sources.
            mTvService = (TextView) itemView.findViewById(R.id.tv_service);
            mIvService = (ImageView) itemView.findViewById(R.id.iv_service);
        }
    }
}
