/*
 * Supplies carousel pages for service entries. createView inflates the shared banner layout and
 * keeps its ImageView and Context, and updateView loads the service image with Glide and makes a
 * tap open that service.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtview.R;

public class HeaderServiceBannerViewHolder implements BannerHolder<ExhibitionInfo.Exhibition> {

    private ImageView ivBanner;

    private Context mContext;

    @Override
    public View createView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.dtview_header_gallery_banner_item, null);
        ivBanner = view.findViewById(R.id.iv_banner);
        return view;
    }

    @Override
    public void updateView(Context context, int position, final ExhibitionInfo.Exhibition data) {
        Glide.with(context).load(data.getServiceImg()).into(ivBanner);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service name is written to the static field OpenUrlUtil.mTitle just before
                // the launch call, so that field holds the name of the last tapped banner.
                OpenUrlUtil.mTitle = data.getServiceName();
                OpenUrlUtil.startServiceInBooth(mContext, data);
            }
        });
    }
}
