/*
 * Lays out services in rows of three, drawn from booth exhibitions or subscribed exhibitions, and
 * pads the item count to a multiple of three. getItemCount uses the booth list whenever it is set
 * and falls back to the subscribe list otherwise. onBindViewHolder resets each cell, then fills it
 * from whichever lists have an entry at that position, writing the subscribe list last. Setters
 * only store the reference, so the caller must notify the adapter.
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
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;

import java.util.List;

public class BoothAdapter3 extends RecyclerView.Adapter<BoothAdapter3.BoothViewHolder1> {
    private Context mContext;
    private List<ExhibitionInfo.Exhibition> mBoothData;
    private List<SubscribeExhibitionInfo.DataBean> mSubscribeData;

    public BoothAdapter3(Context context) {
        mContext = context;
    }

    public void setBoothData(List<ExhibitionInfo.Exhibition> data) {
        mBoothData = data;
    }

    public void setSubscribeData(List<SubscribeExhibitionInfo.DataBean> data) {
        mSubscribeData = data;
    }

    @Override
    public BoothViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service3, parent, false);
        return new BoothViewHolder1(view);
    }

    @Override
    public void onBindViewHolder(BoothViewHolder1 holder, int position) {
        // Both blocks may run. The size checks keep padded slots from reading past the end of the
        // list, so those cells are only cleared here.
        holder.mTvService.setText("");
        Glide.with(App.sContext).clear(holder.mIvService);
        holder.itemView.setOnClickListener(null);
        if (mBoothData != null) {
            if (position < mBoothData.size()) {
                holder.mTvService.setText(mBoothData.get(position).getServiceName());
                Glide.with(App.sContext).load(mBoothData.get(position).getServiceImg()).into(holder.mIvService);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OpenUrlUtil.startServiceInBooth(mContext, mBoothData.get(holder.getAdapterPosition()));
                    }
                });
            }
        }
        if (mSubscribeData != null) {
            if (position < mSubscribeData.size()) {
                // When both lists cover this position, these values replace the booth ones set
                // just above.
                holder.mTvService.setText(mSubscribeData.get(position).getServiceName());
                Glide.with(App.sContext).load(mSubscribeData.get(position).getServiceImg()).into(holder.mIvService);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OpenUrlUtil.startServiceInSubscribeV1(mContext, mSubscribeData.get(holder.getAdapterPosition()));
                    }
                });
            }
        }
    }

    // Count is padded up to a multiple of 3; the extra slots stay empty
    @Override
    public int getItemCount() {
        // A non-null booth list wins even when it is empty, giving 0 items whatever the subscribe
        // data holds.
        if (mBoothData == null) {
            if (mSubscribeData == null) {
                return 0;
            } else return getSubscribeSize();
        }
        return getBoothSize();
    }

    private int getSubscribeSize() {
        // Adds 3 - size % 3 slots when the remainder is non-zero. For example, 7 items give 7 % 3
        // = 1 and a count of 9; 8 items also give 9; 9 items stay 9, and 0 items stay 0.
        if (mSubscribeData.size() % 3 == 1) {
            return mSubscribeData.size() + 2;
        } else if (mSubscribeData.size() % 3 == 2) {
            return mSubscribeData.size() + 1;
        } else {
            return mSubscribeData.size();
        }
    }

    private int getBoothSize() {
        // Applies the same padding as getSubscribeSize to the booth list.
        if (mBoothData.size() % 3 == 1) {
            return mBoothData.size() + 2;
        } else if (mBoothData.size() % 3 == 2) {
            return mBoothData.size() + 1;
        } else {
            return mBoothData.size();
        }
    }

    static class BoothViewHolder1 extends RecyclerView.ViewHolder {
        private TextView mTvService;
        private ImageView mIvService;

        BoothViewHolder1(View itemView) {
            super(itemView);
            // Reads the same ids as BoothAdapter1's holder, but from the item_service3 layout.
            mTvService = (TextView) itemView.findViewById(R.id.tv_service);
            mIvService = (ImageView) itemView.findViewById(R.id.iv_service);
        }
    }
}
