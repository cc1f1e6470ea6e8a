/*
 * Displays exhibitions as image-only cells inflated from item_service2, and a tap opens the
 * exhibition's URL. Images load through a Glide RequestManager supplied by the caller, so requests
 * follow whatever lifecycle that manager was created for. Nothing appears until setData has given
 * a list.
 */
package com.midanor.wjgovernment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.wjgovernment.R;

import java.util.List;

public class BoothAdapter2 extends RecyclerView.Adapter<BoothAdapter2.Booth2ViewHolder> {

    private Context mContext;
    private List<ExhibitionInfo.Exhibition> mData;
    private RequestManager mRequestManager;

    public BoothAdapter2(Context context, RequestManager requestManager) {
        mContext = context;
        mRequestManager = requestManager;
    }

    /**
     * Stores the list without notifying the RecyclerView, so the caller must notify it. A null
     * list leaves the adapter empty, as getItemCount shows.
     */
    public void setData(List<ExhibitionInfo.Exhibition> data) {
        this.mData = data;
    }

    @Override
    public Booth2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service2, parent, false);
        return new Booth2ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Booth2ViewHolder holder, int position) {
        // Each bind starts a new Glide load into the same ImageView, which replaces any load a
        // recycled holder still had pending.
        mRequestManager.load(mData.get(position).getServiceImg()).into(holder.mIvService);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at click time, so the tap follows the item currently
                // in this cell.
                OpenUrlUtil.openUrl(mContext, mData.get(holder.getAdapterPosition()).getUrl(), mData.get(holder.getAdapterPosition()).getLevel(), mData.get(holder.getAdapterPosition()).getType(),mData.get(holder.getAdapterPosition()).getStatus());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 items, so onBindViewHolder never runs before setData.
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
