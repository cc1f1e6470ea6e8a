/*
 * Binds a list of exhibitions into a banner list item. Each bind hands the banner a holder creator
 * and the exhibition list, sets the view pager's page margin to zero, hides the page-indicator
 * points and starts auto-turning if it is not already running. BannerExhibitionInfo only carries
 * the exhibition list.
 */
package com.midanor.wjgovernment.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.view.ServiceBanner;
import com.midanor.dtuniversalbanner.view.TransformerType;
import com.midanor.dtview.holder.HeaderServiceBannerViewHolder;
import com.midanor.wjgovernment.R;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ServiceBannerBinder extends ItemViewBinder<ServiceBannerBinder.BannerExhibitionInfo, ServiceBannerBinder.ServiceBannerViewHolder> {


    @NonNull
    @Override
    protected ServiceBannerBinder.ServiceBannerViewHolder onCreateViewHolder(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        final View view = inflater.inflate(R.layout.dtview_header_service_gallery_banner, parent, false);
        return new ServiceBannerBinder.ServiceBannerViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ServiceBannerBinder.ServiceBannerViewHolder holder, @NonNull final ServiceBannerBinder.BannerExhibitionInfo item) {

        // A new creator is passed on each bind; each call returns a fresh
        // HeaderServiceBannerViewHolder for the banner's pages.
        holder.mGalleryBanner.setPages(new BannerHolderCreator() {
            @Override
            public HeaderServiceBannerViewHolder createHolder() {
                return new HeaderServiceBannerViewHolder();
            }
        }, item.getData(), TransformerType.DEFAULT);
        holder.mGalleryBanner.getViewPager().setPageMargin(0);
        // Turning is started only when it is not already running, so rebinding the same holder
        // does not restart it; 5000 is the interval argument passed to startTurning.
        if (!holder.mGalleryBanner.isTurning()) {
            holder.mGalleryBanner.startTurning(5000L);
        }
        holder.mGalleryBanner.setPointViewVisible(false);
    }

    /**
     * Wraps the exhibition list so the banner can be registered as its own item type in the
     * multi-type list.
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
     * Holds only the banner view found in the inflated layout.
     */
    static class ServiceBannerViewHolder extends RecyclerView.ViewHolder {
        private ServiceBanner mGalleryBanner;

        ServiceBannerViewHolder(final View itemView) {
            super(itemView);
            mGalleryBanner = itemView.findViewById(R.id.banner);
        }
    }
}
