/*
 * Shows booth exhibitions or subscribed booths as name-plus-icon cells inflated from
 * item_service3. The item count is padded so the last grid row is completed with blank cells.
 * getItemCount uses the booth list when it is set and the subscribe list otherwise.
 * onBindViewHolder first wipes each holder, then fills it only when the position falls inside a
 * real list. The adapter raises no change events itself.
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
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.wjgovernment.R;
import com.midanor.wjgovernment.app.App;

import java.util.List;

public class BoothAdapter3 extends RecyclerView.Adapter<BoothAdapter3.BoothViewHolder1> {

    private Context mContext;
    private List<ExhibitionInfo.Exhibition> mBoothData;
    private List<SubscribeExhibitionInfo.DataBean> mSubscribeData;

    public BoothAdapter3(Context context) {
        mContext = context;
    }

    /**
     * Whenever this list is non-null it decides the count, ahead of the subscribe list.
     */
    public void setBoothData(List<ExhibitionInfo.Exhibition> boothData) {
        this.mBoothData = boothData;
    }

    public void setSubscribeData(List<SubscribeExhibitionInfo.DataBean> subscribeData) {
        mSubscribeData = subscribeData;
    }

    @Override
    public BoothViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service3, parent, false);
        return new BoothViewHolder1(view);
    }

    @Override
    public void onBindViewHolder(final BoothViewHolder1 holder, int position) {
        // Clear what a recycled holder still shows; the padding positions stay blank.
        holder.mTvService.setText("");
        // Cancels any pending Glide load and removes the image, so a padding cell never shows an
        // icon from an item the holder held before.
        Glide.with(App.sContext).clear(holder.mIvService);
        holder.itemView.setOnClickListener(null);
        // The size check keeps padding positions away from get, which would throw
        // IndexOutOfBoundsException past the real data. Example: 4 booths give a count of 6, so
        // positions 4 and 5 skip this block and stay blank.
        if (mBoothData != null && position < mBoothData.size()) {
            holder.mTvService.setText(mBoothData.get(position).getServiceName());
            Glide.with(App.sContext).load(mBoothData.get(position).getServiceImg()).into(holder.mIvService);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the adapter position at tap time, so after changes the tap opens the
                    // item now in the cell.
                    OpenUrlUtil.openUrl(mContext, mBoothData.get(holder.getAdapterPosition()).getUrl(), mBoothData.get(holder.getAdapterPosition()).getLevel(), mBoothData.get(holder.getAdapterPosition()).getType(),mBoothData.get(holder.getAdapterPosition()).getStatus());
                }
            });

        }

        // Runs after the booth block. When both lists cover a position, the subscribed item's
        // text, icon and click replace the booth's.
        if (mSubscribeData != null && position < mSubscribeData.size()) {
            holder.mTvService.setText(mSubscribeData.get(position).getServiceName());
            Glide.with(App.sContext).load(mSubscribeData.get(position).getServiceImg()).into(holder.mIvService);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenUrlUtil.openUrl(mContext, mSubscribeData.get(holder.getAdapterPosition()).getUrl(), mSubscribeData.get(holder.getAdapterPosition()).getLevel(), mSubscribeData.get(holder.getAdapterPosition()).getType(),mSubscribeData.get(holder.getAdapterPosition()).getStatus());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Both lists null gives 0. Otherwise the chosen list's size is rounded up to the next
        // multiple of 3.
        return mBoothData == null ? (mSubscribeData == null ? 0 : getSubscribeSize()) : getBoothSize();
    }

    // pad the count up to a multiple of 3 so the grid rows stay full
    private int getSubscribeSize() {
        // A remainder of 1 adds 2 and a remainder of 2 adds 1: 7 becomes 9, 8 becomes 9, 9 stays
        // 9, and an empty list stays 0.
        return mSubscribeData.size() % 3 == 1 ? mSubscribeData.size() + 2 : mSubscribeData.size() % 3 == 2 ? mSubscribeData.size() + 1 : mSubscribeData.size();
    }

    private int getBoothSize() {
        // The booth list is rounded the same way: 1 becomes 3, 2 becomes 3 and 3 stays 3.
        return mBoothData.size() % 3 == 1 ? mBoothData.size() + 2 : mBoothData.size() % 3 == 2 ? mBoothData.size() + 1 : mBoothData.size();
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
