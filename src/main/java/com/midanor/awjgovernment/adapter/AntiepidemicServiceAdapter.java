/*
 * Fills the four-column grid nested in each AntiepidemicAdapter row with one cell per DataBean.
 * Each cell shows the service name and a drawable resource icon, and a tap opens the service's URL
 * through OpenUrlUtil. The owning row passes its group's list to the constructor, and the list is
 * only read here.
 */
package com.midanor.awjgovernment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.bean.AntiepidemicServiceInfo;
import com.midanor.dtbase.utils.OpenUrlUtil;

import java.util.List;

public class AntiepidemicServiceAdapter extends RecyclerView.Adapter<AntiepidemicServiceAdapter.ViewHolder> {
    private Context mContext;
    private List<AntiepidemicServiceInfo.DataBean> mData;

    public AntiepidemicServiceAdapter(Context context, List<AntiepidemicServiceInfo.DataBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public AntiepidemicServiceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_antiepidemic_service, parent, false);
        return new AntiepidemicServiceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AntiepidemicServiceAdapter.ViewHolder holder, int position) {
        // The bean is read once for this position and captured by the listener below. A click
        // therefore opens the item that was bound, and a rebind replaces the listener with one for
        // the new item.
        AntiepidemicServiceInfo.DataBean antiepidemicServiceInfo = mData.get(position);
        //设置服务名
        holder.mTvService.setText(antiepidemicServiceInfo.getServiceName());
        //设置图标
        holder.mIvService.setImageResource(antiepidemicServiceInfo.getServiceImgId());
        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrlUtil.openUrl(mContext, antiepidemicServiceInfo.getServiceUrl(), antiepidemicServiceInfo.getServiceName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data yields an empty grid rather than a crash.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvService;
        private ImageView mIvService;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvService = itemView.findViewById(R.id.tv_antiepidemic_service);
            mIvService = itemView.findViewById(R.id.iv_antiepidemic_service);
        }
    }
}
