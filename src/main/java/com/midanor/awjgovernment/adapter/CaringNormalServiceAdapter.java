/*
 * Shows at most three common services followed by one placeholder cell. The placeholder opens
 * SubscribeServiceActivity with type "0" and an empty name. getItemCount sizes the list as the
 * service count plus one, capped at four. setData uses the list size and the position to decide
 * whether a cell shows a service or the placeholder.
 */
package com.midanor.awjgovernment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.midanor.awjgovernment.R;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.holder.BaseServiceViewHolder;

import java.util.List;

/**
 * 常用服务
 */
public class CaringNormalServiceAdapter extends RecyclerView.Adapter<CaringNormalServiceAdapter.CaringNormalServiceVieHolder> {
    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mExhibitionList;

    public CaringNormalServiceAdapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> caringNormalServiceList) {
        mExhibitionList = caringNormalServiceList;
    }

    @Override
    public CaringNormalServiceVieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_care_service, parent, false);
        return new CaringNormalServiceVieHolder(v);
    }

    @Override
    public void onBindViewHolder(CaringNormalServiceVieHolder holder, int position) {
        holder.setData(mExhibitionList, position);
    }

    /**
     * A null or empty list gives 1 (placeholder only), 2 services give 3, and 3 or more give 4, so
     * services past the third are never shown.
     */
    @Override
    public int getItemCount() {
        if (mExhibitionList == null || mExhibitionList.size() == 0) {
            return 1;
        } else if (mExhibitionList.size() >= 3) {
            return 4;
        } else {
            return mExhibitionList.size() + 1;
        }

    }

    static class CaringNormalServiceVieHolder extends BaseServiceViewHolder {
        private Context mContext;
        private LinearLayout mLlAllService;
        private ImageView mIvLogo;
        private TextView mIvName;
        private LinearLayout mLlPlaceHolder;
        private LinearLayout mLlService;

        CaringNormalServiceVieHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mLlAllService = itemView.findViewById(R.id.ll_all_service);
            mIvLogo = itemView.findViewById(R.id.iv_all_service_icon);
            mIvName = itemView.findViewById(R.id.tv_all_service_text);
            mLlPlaceHolder = itemView.findViewById(R.id.ll_placeholder);
            mLlService = itemView.findViewById(R.id.ll_service);
        }

        /**
         * Both branches set all four visibilities, so a recycled cell switches cleanly between
         * service and placeholder.
         */
        public void setData(List<ServiceInfo.DataBean.ExhibitionServiceBean> caringNormalServiceList, int position) {
            // With more than three services, positions 0 to 2 are services and position 3 is the
            // placeholder. For example, 5 services give 4 cells, the last being the placeholder.
            if (caringNormalServiceList != null && caringNormalServiceList.size() > 3) {
                if (position + 1 > 3) {
                    mLlAllService.setVisibility(View.GONE);
                    mIvLogo.setVisibility(View.GONE);
                    mIvName.setVisibility(View.GONE);
                    mLlPlaceHolder.setVisibility(View.VISIBLE);
                    mLlPlaceHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ARouter.getInstance().build("/subscribe/SubscribeServiceActivity")
                                    .withString("type", "0")
                                    .withString("name", "")
                                    .navigation();
                        }
                    });
                    // Returning here skips the service binding below, which would otherwise index
                    // past the services shown.
                    return;
                } else {
                    mLlAllService.setVisibility(View.VISIBLE);
                    mIvLogo.setVisibility(View.VISIBLE);
                    mIvName.setVisibility(View.VISIBLE);
                    mLlPlaceHolder.setVisibility(View.GONE);
                }
            } else {
                // With three or fewer, positions below the size are services and the first
                // position at or past it is the placeholder. For 3 services, position 3 gives 4 >
                // 3; for a null list, position 0 gives 1 > 0.
                int size = caringNormalServiceList == null ? 0 : caringNormalServiceList.size();
                if (position + 1 > size) {
                    mLlAllService.setVisibility(View.GONE);
                    mIvLogo.setVisibility(View.GONE);
                    mIvName.setVisibility(View.GONE);
                    mLlPlaceHolder.setVisibility(View.VISIBLE);
                    // In this branch the listener goes on mLlService, while the branch above
                    // attaches it to mLlPlaceHolder.
                    mLlService.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ARouter.getInstance().build("/subscribe/SubscribeServiceActivity")
                                    .withString("type", "0")
                                    .withString("name", "")
                                    .navigation();
                        }
                    });
                    return;
                } else {
                    mLlAllService.setVisibility(View.VISIBLE);
                    mIvLogo.setVisibility(View.VISIBLE);
                    mIvName.setVisibility(View.VISIBLE);
                    mLlPlaceHolder.setVisibility(View.GONE);
                }
            }

            // Reached only for a position below both the size and 3, so the list is non-null and
            // the index is in range.
            ServiceInfo.DataBean.ExhibitionServiceBean exhibitionServiceBean = caringNormalServiceList.get(position);
            ColorFilterUtil.setImageViewColorFilter(mIvLogo, exhibitionServiceBean.getStatus());
            Glide.with(mContext).load(exhibitionServiceBean.getServiceImg()).into(mIvLogo);
            mIvName.setText(exhibitionServiceBean.getServiceName());
            // The listener is set on each bind, so a recycled cell reports its current service.
            itemView.setOnClickListener(v -> onServiceClick(exhibitionServiceBean));
        }
    }
}
