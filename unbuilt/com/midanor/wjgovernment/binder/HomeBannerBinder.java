/*
 * A multitype binder that shows a HomeBannerBean, a wrapper around a list of banner entries, in a
 * GalleryBanner. On bind, the holder hands the list to setPages with a creator that builds a
 * HeaderGalleryBannerItemViewHolder for each page. It then starts turning, but only if the banner
 * is not already turning, with the value 5000L. Finally it hides the point view. The holder is
 * marked non-recyclable, so the same banner view stays with its position.
 */
package com.midanor.wjgovernment.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.view.GalleryBanner;
import com.midanor.dtview.holder.HeaderGalleryBannerItemViewHolder;
import com.midanor.wjgovernment.R;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeBannerBinder extends ItemViewBinder<HomeBannerBinder.HomeBannerBean, HomeBannerBinder.BannerViewHolder> {

    @NonNull
    @Override
    protected BannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_header_gallery_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull BannerViewHolder holder, @NonNull HomeBannerBean item) {
        holder.setData(item);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        private GalleryBanner mUniversalBanner;

        BannerViewHolder(View itemView) {
            super(itemView);
            // Non-recyclable holders are not put in the recycled pool, so this banner view is not
            // reused for another item.
            setIsRecyclable(false);
            mUniversalBanner = (GalleryBanner) itemView.findViewById(R.id.banner);
        }

        private void setData(HomeBannerBean homeBannerBean) {
            mUniversalBanner.setPages(new BannerHolderCreator() {
                @Override
                public HeaderGalleryBannerItemViewHolder createHolder() {
                    return new HeaderGalleryBannerItemViewHolder();
                }
            }, homeBannerBean.getBannerList());

            // The isTurning check means a second bind of the same holder does not call
            // startTurning again.
            if (!mUniversalBanner.isTurning()) {
                mUniversalBanner.startTurning(5000L);
            }
            mUniversalBanner.setPointViewVisible(false);
        }
    }

    public static class HomeBannerBean {
        /**
         * Stays null until setBannerList is called, and setData passes it to setPages as is.
         */
        List<BannerInfo.DataBean> bannerList;

        public List<BannerInfo.DataBean> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<BannerInfo.DataBean> bannerList) {
            this.bannerList = bannerList;
        }
    }
}
