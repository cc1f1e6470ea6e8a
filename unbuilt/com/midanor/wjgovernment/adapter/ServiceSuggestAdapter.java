/*
 * Horizontal strip of suggested services: a RecyclerView adapter turns each exhibition service
 * bean into a cell with an image and a name. Each cell is a third of the screen wide. Beans with
 * status 4 show a grayscale image. A tap passes the bean's url, level, type and status to
 * OpenUrlUtil.openUrl. The adapter reads the list it was given in the constructor directly for
 * both the item count and each bind.
 */
package com.midanor.wjgovernment.adapter;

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
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.wjgovernment.R;

import java.util.List;

public class ServiceSuggestAdapter extends RecyclerView.Adapter<ServiceSuggestAdapter.ServiceSuggestViewHolder> {

    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mExhibitionList;

    /**
     * The list must not be null, since getItemCount and onBindViewHolder call it directly.
     */
    public ServiceSuggestAdapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> exhibitionList) {
        mExhibitionList = exhibitionList;
    }

    @Override
    public ServiceSuggestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_suggest_service, parent, false);
        return new ServiceSuggestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceSuggestViewHolder holder, int position) {
        holder.setData(mExhibitionList.get(position));
    }

    @Override
    public int getItemCount() {
        return mExhibitionList.size();
    }

    static class ServiceSuggestViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;
        private TextView mTextView;
        private Context mContext;

        ServiceSuggestViewHolder(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Gives a fixed width of one third of the screen, so a 1080-pixel-wide screen yields
            // 360-pixel cells. getLayoutParams is non-null here because onCreateViewHolder
            // inflates with the parent as root.
            layoutParams.width = Tools.getScreenWidth() / 3;

            itemView.setLayoutParams(layoutParams);
            mContext = itemView.getContext();
            mImageView = (ImageView) itemView.findViewById(R.id.iv_suggest_service_img);
            mTextView = (TextView) itemView.findViewById(R.id.tv_suggest_service_name);
        }

        public void setData(final ServiceInfo.DataBean.ExhibitionServiceBean exhibition) {
            Glide.with(mContext).load(exhibition.getServiceImg()).into(mImageView);

            // Setting saturation to 0 turns the image gray. The else branch clears the filter,
            // because a recycled holder would otherwise keep the gray filter of an earlier
            // status-4 item.
            if (exhibition.getStatus() == 4) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                mImageView.setColorFilter(grayColorFilter);
            } else {
                mImageView.setColorFilter(null);
            }

            mTextView.setText(exhibition.getServiceName());
            // The listener is replaced on every bind, so a tap always uses the bean currently
            // shown in this cell.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenUrlUtil.openUrl(mContext, exhibition.getUrl(),exhibition.getLevel(),exhibition.getType(),exhibition.getStatus());
                }
            });
        }
    }
}
