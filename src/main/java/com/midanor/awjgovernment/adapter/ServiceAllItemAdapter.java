/*
 * Binds a list of exhibition service beans to RecyclerView rows that each show a Glide-loaded
 * logo, a name and an intro. The adapter inflates item_all_service and passes the bean at each
 * position to its holder's setData. setData fills the views, grays the logo for status 4 and sends
 * row clicks to the inherited onServiceClick. Rows are keyed only by position, so every bind and
 * count reads the list given to the constructor as it is at that moment.
 */
package com.midanor.awjgovernment.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.awjgovernment.R;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.holder.BaseServiceViewHolder;

import java.util.List;

public class ServiceAllItemAdapter extends RecyclerView.Adapter<ServiceAllItemAdapter.ServiceAllVieHolder> {
    /**
     * Held by reference. It must be non-null because getItemCount calls size() on it without a
     * check.
     */
    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mExhibitionList;

    public ServiceAllItemAdapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> exhibitionList) {
        mExhibitionList = exhibitionList;
    }

    @Override
    public ServiceAllVieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_service, parent, false);
        return new ServiceAllVieHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceAllVieHolder holder, int position) {
        holder.setData(mExhibitionList.get(position));
    }

    @Override
    public int getItemCount() {
        return mExhibitionList.size();
    }

    static class ServiceAllVieHolder extends BaseServiceViewHolder {
        /**
         * Read from the item view once, so every Glide load in setData is tied to that view's
         * context.
         */
        private Context mContext;
        private ImageView mIvLogo;
        private TextView mIvName;
        private TextView mTvAllServiceDesc;

        ServiceAllVieHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mIvLogo = (ImageView) itemView.findViewById(R.id.iv_all_service_icon);
            mIvName = (TextView) itemView.findViewById(R.id.tv_all_service_text);
            mTvAllServiceDesc = (TextView) itemView.findViewById(R.id.tv_all_service_desc);

        }

        public void setData(final ServiceInfo.DataBean.ExhibitionServiceBean exhibition) {
            Glide.with(mContext).load(exhibition.getServiceImg()).into(mIvLogo);
            // Status 4 sets saturation to zero, so a red logo shows as its gray brightness, while
            // any other status, such as 1, shows full color. The else branch is needed because
            // holders are recycled. Without clearing the filter, a holder that once showed a
            // status-4 item would keep the gray tint for later items.
            if (exhibition.getStatus()== 4){
                // 去色
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                mIvLogo.setColorFilter(grayColorFilter);
            }else {
                // 恢复本来色彩
                mIvLogo.setColorFilter(null);
            }
            mTvAllServiceDesc.setText(exhibition.getIntro());
            mIvName.setText(exhibition.getServiceName());
            // Gray items still respond to clicks; onServiceClick reads the status from the bean
            // and decides what happens.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final bean captured here is the one last bound to this row, and each
                    // rebind replaces the listener. A click therefore always acts on the item the
                    // row is currently showing.
                    onServiceClick(exhibition);
                }
            });
        }
    }
}
