/*
 * Shows exhibition service entries in a RecyclerView, one item_out_service row per entry with a
 * logo, a name and an intro. The list passed to the constructor is held by reference and read on
 * every bind, and a null list shows as no rows. Taps on a row go to the holder's inherited
 * onServiceClick, which receives the entry that row was last bound to.
 */
package com.midanor.awjgovernment.adapter;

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

public class CaringOutAdapter extends RecyclerView.Adapter<CaringOutAdapter.ViewHolder> {

    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mExhibitionList;

    public CaringOutAdapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> exhibitionList) {
        mExhibitionList = exhibitionList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_out_service, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServiceInfo.DataBean.ExhibitionServiceBean exhibition = mExhibitionList.get(position);
        // The status-based color filter is applied to the same ImageView that Glide then loads the
        // service image into, and it is set again on every bind, so a recycled logo view gets the
        // filter for its new entry.
        ColorFilterUtil.setImageViewColorFilter(holder.mIvLogo,exhibition.getStatus());
        Glide.with(holder.itemView.getContext())
                .load(exhibition.getServiceImg())
                .into(holder.mIvLogo);
        holder.mIvName.setText(exhibition.getServiceName());
        holder.mTvIntro.setText(exhibition.getIntro());
        // The lambda captures this bind's entry, so each rebind replaces the listener and a tap
        // always reports the entry currently shown in that row.
        holder.itemView.setOnClickListener(view -> holder.onServiceClick(exhibition));
    }

    @Override
    public int getItemCount() {
        return mExhibitionList==null?0:mExhibitionList.size();
    }

    /**
     * Extends BaseServiceViewHolder to use its onServiceClick; mIvName holds the name TextView
     * even though the field is typed and named like an image.
     */
    class ViewHolder extends BaseServiceViewHolder {
        private ImageView mIvLogo;
        private TextView mIvName;
        private TextView mTvIntro;

        ViewHolder(View view) {
            super(view);
            mIvLogo = view.findViewById(R.id.iv_all_service_icon);
            mIvName = view.findViewById(R.id.tv_all_service_text);
            mTvIntro = view.findViewById(R.id.tv_all_service_intro);
        }
    }
}
