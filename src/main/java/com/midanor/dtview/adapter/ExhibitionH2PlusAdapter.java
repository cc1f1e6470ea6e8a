/*
 * Binds a list of exhibition service entries to rows of one item layout, showing each entry's name
 * and an image loaded through a shared Glide request manager and tinted by the entry's status.
 * Tapping a row stores the service name in two static OpenUrlUtil fields, then passes the entry
 * and the constructor's context to OpenUrlUtil to start the service.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

import java.util.List;

public class ExhibitionH2PlusAdapter extends RecyclerView.Adapter<ExhibitionH2PlusAdapter.ViewHolder> {
    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mData;
    private Context mContext;

    /**
     * Created once from the constructor's context and reused for every row's image load.
     */
    private RequestManager requestManager;

    public ExhibitionH2PlusAdapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> data, Context context) {
        this.mData = data;
        this.mContext = context;
        requestManager = Glide.with(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dtview_h1_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final ServiceInfo.DataBean.ExhibitionServiceBean info = mData.get(position);
        viewHolder.tvService.setText(info.getServiceName());
        ColorFilterUtil.setImageViewColorFilter(viewHolder.ivService, info.getStatus());
        requestManager.load(info.getServiceImg()).into(viewHolder.ivService);
        // The listener captures this position's entry, so a recycled holder gets a fresh listener
        // for its new entry on each bind.
        viewHolder.llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both static fields are set before the call, so they already hold this row's name
                // when it runs.
                OpenUrlUtil.mName = info.getServiceName();
                OpenUrlUtil.mTitle = info.getServiceName();
                OpenUrlUtil.startServiceInBoothGroupV1(mContext, info);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and mData.get is never reached.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the row's views once so each bind can reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivService;
        TextView tvService;
        RelativeLayout llService;

        public ViewHolder(View itemView) {
            super(itemView);
            ivService = itemView.findViewById(R.id.iv_icon);
            tvService = itemView.findViewById(R.id.tv_intro);
            llService = itemView.findViewById(R.id.item);

        }
    }
}
