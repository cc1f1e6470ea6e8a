/*
 * Shows medical service entries and picks a layout from the service name. "预约挂号" gets
 * item_medical_service and every other name gets item_medical_service2. Every holder class binds
 * the same way: a status colour filter on the icon, the image loaded with Glide, the service name,
 * and a tap passed to onServiceClick from BaseServiceViewHolder.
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

/**
 * 医疗服务
 */
public class CaringMedicalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mExhibitionList;

    /**
     * View-type codes returned by getItemViewType. Only ITEMONE selects the first layout in
     * onCreateViewHolder.
     */
    private final int ITEMONE = 1;
    private final int ITEMTWO = 2;
    private final int ITEMTHREE = 3;

    public CaringMedicalAdapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> exhibitionServiceBeanList) {
        mExhibitionList = exhibitionServiceBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ITEMTWO and the default type both fall into the else branch and get SecondViewHolder.
        if (viewType == ITEMONE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medical_service, parent, false);
            return new FirstViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medical_service2, parent, false);
            return new SecondViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder classes are unrelated siblings, so at most one instanceof branch matches.
        if (holder instanceof FirstViewHolder) {
            ((FirstViewHolder) holder).setData(mExhibitionList.get(position));
        }
        if (holder instanceof SecondViewHolder) {
            ((SecondViewHolder) holder).setData(mExhibitionList.get(position));
        }
        if (holder instanceof ThirdViewHolder) {
            ((ThirdViewHolder) holder).setData(mExhibitionList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Matched by exact service name: "预约挂号" gives 1, "报告查询" gives 2, and anything else gets
        // the base adapter's default type, 0. A null service name throws here.
        if (mExhibitionList.get(position).getServiceName().equals("预约挂号")) {
            return ITEMONE;
        } else if (mExhibitionList.get(position).getServiceName().equals("报告查询")) {
            return ITEMTWO;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so neither getItemViewType nor onBindViewHolder indexes
        // it.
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
         * The filter is applied before Glide loads the image. The click listener is replaced on
         * each bind, so a recycled holder reports its current entry.
         */
        public void setData(ServiceInfo.DataBean.ExhibitionServiceBean serviceInfoBean) {
            ColorFilterUtil.setImageViewColorFilter(mIvLogo, serviceInfoBean.getStatus());
            Glide.with(mContext).load(serviceInfoBean.getServiceImg()).into(mIvLogo);
            mIvName.setText(serviceInfoBean.getServiceName());
            itemView.setOnClickListener(v -> onServiceClick(serviceInfoBean));
        }
    }

    /**
     * Binds exactly like FirstViewHolder; only the layout inflated for it differs.
     */
    class SecondViewHolder extends BaseServiceViewHolder {

        private Context mContext;
        private ImageView mIvLogo;
        private TextView mIvName;

        SecondViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mIvLogo = itemView.findViewById(R.id.iv_all_service_icon);
            mIvName = itemView.findViewById(R.id.tv_all_service_text);
        }

        public void setData(ServiceInfo.DataBean.ExhibitionServiceBean serviceInfoBean) {
            ColorFilterUtil.setImageViewColorFilter(mIvLogo, serviceInfoBean.getStatus());

            Glide.with(mContext).load(serviceInfoBean.getServiceImg()).into(mIvLogo);
            mIvName.setText(serviceInfoBean.getServiceName());
            itemView.setOnClickListener(v -> onServiceClick(serviceInfoBean));
        }
    }

    /**
     * Binds exactly like FirstViewHolder.
     */
    class ThirdViewHolder extends BaseServiceViewHolder {

        private Context mContext;
        private ImageView mIvLogo;
        private TextView mIvName;

        ThirdViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mIvLogo = itemView.findViewById(R.id.iv_all_service_icon);
            mIvName = itemView.findViewById(R.id.tv_all_service_text);
        }

        public void setData(ServiceInfo.DataBean.ExhibitionServiceBean serviceInfoBean) {
            ColorFilterUtil.setImageViewColorFilter(mIvLogo, serviceInfoBean.getStatus());
            Glide.with(mContext).load(serviceInfoBean.getServiceImg()).into(mIvLogo);
            mIvName.setText(serviceInfoBean.getServiceName());
            itemView.setOnClickListener(v -> onServiceClick(serviceInfoBean));
        }
    }
}
