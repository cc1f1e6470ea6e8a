/*
 * Builds and fills one header banner page for the banner library. createView inflates the layout
 * and keeps the image view and the context. updateView then loads the entry's image with Glide and
 * makes a tap open its url under the content title.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.BannerInfo2;
import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtview.R;

public class HeaderBannerItemViewHolder implements BannerHolder<BannerInfo2.DataBean.BannerContentListBean> {

    private ImageView ivBanner;
    private Context mContext;

    @Override
    public View createView(Context context) {

        // Kept so the click opens the url with the context from createView, not the one passed to
        // updateView.
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dtview_header_banner_item, null);
        ivBanner = (ImageView) view.findViewById(R.id.iv_banner);
        return view;
    }

    @Override
    public void updateView(Context context, int position, final BannerInfo2.DataBean.BannerContentListBean data) {

        Glide.with(context).load(data.getImgUrl()).into(ivBanner);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both static fields on OpenUrlUtil get the same content title before openUrl
                // runs.
                OpenUrlUtil.mName = data.getContentTitle();
                OpenUrlUtil.mTitle = data.getContentTitle();
                OpenUrlUtil.openUrl(mContext, data.getUrl());
            }
        });

    }
}
