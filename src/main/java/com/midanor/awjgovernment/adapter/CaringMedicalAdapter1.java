/*
 * Shows medical service entries with a single layout: every row inflates item_medical and binds
 * through FirstViewHolder. The holder tints the icon by status, loads the image with Glide, shows
 * the name and passes a tap to onServiceClick.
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
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.holder.BaseServiceViewHolder;

import java.util.List;

public class CaringMedicalAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mExhibitionList;


    public CaringMedicalAdapter1(List<ServiceInfo.DataBean.ExhibitionServiceBean> exhibitionServiceBeanList) {
        mExhibitionList = exhibitionServiceBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // viewType is ignored because every row uses the same layout.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medical, parent, false);
            return new FirstViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates FirstViewHolder, so this check always passes.
        if (holder instanceof FirstViewHolder) {
            ((FirstViewHolder) holder).setData(mExhibitionList.get(position));
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mExhibitionList == null ? 0 : mExhibitionList.size();
    }

    class FirstViewHolder extends BaseServiceViewHolder {

        private Context mContext;
        private ImageView mIvLogo;
        private TextView mIvName;

        FirstViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mIvLogo = itemView.findViewById(R.id.iv_all_service_icon);
            mIvName = itemView.findViewById(R.id.tv_all_service_text);
        }

        /**
         * The listener is reset on every bind, so a recycled holder reports the entry it now
         * shows.
         */
        public void setData(ServiceInfo.DataBean.ExhibitionServiceBean serviceInfoBean) {

            ColorFilterUtil.setImageViewColorFilter(mIvLogo, serviceInfoBean.getStatus());
            Glide.with(mContext).load(serviceInfoBean.getServiceImg()).into(mIvLogo);
            mIvName.setText(serviceInfoBean.getServiceName());

            itemView.setOnClickListener(v -> onServiceClick(serviceInfoBean));
        }
    }
}
