/*
 * Shows an auto-turning banner of exhibitions at the top of a list. Each bind hands the item's
 * exhibition list to ServiceBanner together with a creator that makes one
 * HeaderServiceBannerViewHolder per page. It then sets a zero page margin, starts the turning and
 * hides the point indicator.
 */
package com.midanor.awjgovernment.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.awjgovernment.R;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.view.ServiceBanner;
import com.midanor.dtuniversalbanner.view.TransformerType;
import com.midanor.dtview.holder.HeaderServiceBannerViewHolder;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ServiceBannerBinder extends ItemViewBinder<ServiceBannerBinder.BannerExhibitionInfo, ServiceBannerBinder.ServiceBannerViewHolder> {
    @NonNull
    @Override
    protected ServiceBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_header_service_gallery_banner, parent, false);
        return new ServiceBannerViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ServiceBannerViewHolder holder, @NonNull BannerExhibitionInfo item) {
        // The banner calls this creator to make its page holders, and the item's list is passed in
        // as is.
        holder.mGalleryBanner.setPages(new BannerHolderCreator() {
                    @Override
                    public HeaderServiceBannerViewHolder createHolder() {
                        return new HeaderServiceBannerViewHolder();
                    }
                },
                item.getData(),
                TransformerType.DEFAULT);
        // The page margin is reset to 0 on every bind, after the pages are set.
        holder.mGalleryBanner.getViewPager().setPageMargin(0);
        // Turning starts only if the banner is not already turning, so rebinding a holder does not
        // start it a second time.
        if (!holder.mGalleryBanner.isTurning()) {
            holder.mGalleryBanner.startTurning(5000L);
        }   //设置轮播
        // The page dots are hidden on every bind.
        holder.mGalleryBanner.setPointViewVisible(false);
    }

    /**
     * Row model carrying the exhibition list that the banner shows as its pages.
     */
    public static class BannerExhibitionInfo {
        private List<ExhibitionInfo.Exhibition> data;

        public List<ExhibitionInfo.Exhibition> getData() {
            return data;
        }

        public void setData(List<ExhibitionInfo.Exhibition> data) {
            this.data = data;
        }
    }

    /**
     * Looks up the banner once when the holder is created, and every bind reuses it.
     */
    static class ServiceBannerViewHolder extends RecyclerView.ViewHolder {
        private ServiceBanner mGalleryBanner;

        ServiceBannerViewHolder(View itemView) {
            super(itemView);
            mGalleryBanner = itemView.findViewById(R.id.banner);
        }
    }
}
