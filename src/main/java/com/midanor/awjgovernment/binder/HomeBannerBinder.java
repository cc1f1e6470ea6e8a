/*
 * Binds the home page's header banner. Each bind gives the GalleryBanner the item's banner list,
 * one HeaderGalleryBannerItemViewHolder per page and a GalleryTransformer. Paging and auto-turning
 * depend on the number of pages: one or none stays still, more turns by itself. The holder is
 * marked non-recyclable, so the banner and its turning state stay with this one view.
 */
package com.midanor.awjgovernment.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.bean.HomeBannerBean;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.transform.GalleryTransformer;
import com.midanor.dtuniversalbanner.view.GalleryBanner;
import com.midanor.dtview.holder.HeaderGalleryBannerItemViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class HomeBannerBinder extends ItemViewBinder<HomeBannerBean, HomeBannerBinder.BannerViewHolder> {


    @NonNull
    @Override
    protected BannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_header_gallery_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull BannerViewHolder holder, @NonNull HomeBannerBean bannerBean) {
        // The creator returns a fresh page holder on each call; true is passed as the first
        // argument of setPageTransformer together with the gallery transformer.
        holder.mUniversalBanner.setPages(new BannerHolderCreator() {
            @Override
            public HeaderGalleryBannerItemViewHolder createHolder() {
                return new HeaderGalleryBannerItemViewHolder();
            }
        }, bannerBean.getBannerList()).setPageTransformer(true, new GalleryTransformer());

        // An empty or single-page list turns off swiping and stops auto-turning; two or more pages
        // enable both.
        if (bannerBean.getBannerList().size() <= 1) {
            holder.mUniversalBanner.setManualPageable(false);
            // Checking isTurning first keeps a repeat bind from stopping or restarting the turn
            // timer a second time.
            if (holder.mUniversalBanner.isTurning()) {
                holder.mUniversalBanner.stopTurning();
            }
        } else {
            holder.mUniversalBanner.setManualPageable(true);
            if (!holder.mUniversalBanner.isTurning()) {
                // Started only when not already turning, with 5000 as the interval argument.
                holder.mUniversalBanner.startTurning(5000);
            }
        }
        // The page indicator is hidden in both cases.
        holder.mUniversalBanner.setPointViewVisible(false);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        private GalleryBanner mUniversalBanner;

        BannerViewHolder(View itemView) {
            super(itemView);
            // RecyclerView will not recycle this holder, so the banner view is not reused for
            // another item.
            setIsRecyclable(false);
            mUniversalBanner = itemView.findViewById(R.id.banner);
        }
    }
}
