/*
 * Binds one news entry into a row of a multitype RecyclerView list. The row shows the title, a
 * "publish time | excerpter" line and a picture, and opens the entry's URL when tapped. If the
 * user is logged in and the URL's host matches the default server host, the stored access token is
 * appended as a query parameter first. Images load through the caller's RequestManager in the
 * "dev" build type and through ImageViewLoadAndSetSizeAndCircle otherwise.
 */
package com.midanor.awjgovernment.binder;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.midanor.awjgovernment.ImageViewLoadAndSetSizeAndCircle;
import com.midanor.awjgovernment.R;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.NewsListInfo;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 关怀服务 - 新闻binder
 */

public class CaringSubjectNewsViewBinder extends ItemViewBinder<NewsListInfo.DataBean, CaringSubjectNewsViewBinder.CaringNewsViewHolder> {
    /**
     * Supplied by the caller and used only in the dev-build image branch.
     */
    private RequestManager mRequestManager;

    public CaringSubjectNewsViewBinder(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    @NonNull
    @Override
    protected com.midanor.awjgovernment.binder.CaringSubjectNewsViewBinder.CaringNewsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.caring_item_news, parent, false);
        return new CaringNewsViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final CaringNewsViewHolder holder, @NonNull final NewsListInfo.DataBean dataBean) {
        holder.mTvTitle.setText(dataBean.getTitle());
        // A publish time "t" and excerpter "e" render as "t | e".
        holder.mTvTime.setText(String.format("%s | %s", dataBean.getPublishTime(), dataBean.getExcerpter()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is appended to a local copy, so the bound item's URL is left unchanged
                // across repeated taps.
                String url = dataBean.getUrl();
                // If any of the three checks fails, the URL is opened unchanged, even when it is
                // null or empty.
                if (Tools.isLogin() && !TextUtils.isEmpty(url)
                        && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(DataRepository.sDefaultIP).getHost())) {
                    // Picks the separator so the query stays well formed: "a?x=1" becomes
                    // "a?x=1&token=…", while "a" becomes "a?token=…".
                    if (url.contains("?")) {
                        url += "&token=" + SharedPreferencesUtil.getString("access_token", "");
                    } else {
                        url += "?token=" + SharedPreferencesUtil.getString("access_token", "");
                    }
                }
                OpenUrlUtil.openUrl(holder.itemView.getContext(), url, dataBean.getTitle());
            }
        });
        // Dev builds use Glide with a default news placeholder and a rounded background shape.
        if (BaseApplication.sInstance.getBuildType().equals("dev")) {
            mRequestManager.load(dataBean.getPic1())
                    .placeholder(R.drawable.user_ic_default_news)
                    .into(holder.mIvNews);
            holder.mIvNews.setBackgroundResource(R.drawable.shape_cornor);
        } else {
            ImageViewLoadAndSetSizeAndCircle imageViewLoad = new ImageViewLoadAndSetSizeAndCircle();
            imageViewLoad.setImage(holder.mIvNews,dataBean.getPic1(), 375, 220,8);
            holder.mIvNews.setAdjustViewBounds(true);
        }
    }

    /**
     * Looks up the three row views once when the row is created, so binding only sets their
     * content.
     */
    static class CaringNewsViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvNews;
        private TextView mTvTitle;
        private TextView mTvTime;

        CaringNewsViewHolder(View itemView) {
            super(itemView);
            mIvNews = itemView.findViewById(R.id.iv_news2);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
