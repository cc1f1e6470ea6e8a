/*
 * Lists at most the first three news items, each with a title, a line joining the publish time and
 * the excerpter, and a picture loaded through one shared Glide request manager. Binding only reads
 * from the list and sets no click handlers.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtview.R;

import java.util.List;

public class ExhibitionNewsAdapter extends RecyclerView.Adapter<ExhibitionNewsAdapter.NewsExhibitionItemViewHolder> {

    private Context mContext;
    private List<NewsBannerInfo.DataBean> mData;

    private RequestManager requestManager;

    public ExhibitionNewsAdapter(Context context, List<NewsBannerInfo.DataBean> data) {
        this.mData = data;
        this.mContext = context;
        requestManager = Glide.with(context);
    }


    @Override
    public NewsExhibitionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dtview_news_exhibition_item, parent, false);
        return new NewsExhibitionItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsExhibitionItemViewHolder holder, int position) {
        holder.mTvTitle.setText(mData.get(position).getTitle());
        // Joins the two values as time | excerpter, so a time and a name give time | name; a null
        // part prints as the text null.
        holder.mTvTime.setText(mData.get(position).getPublishTime() + " | " + mData.get(position).getExcerpter());
        requestManager.load(mData.get(position).getPic1()).into(holder.mIvNews);
    }


    /**
     * Caps the count at three, so only the first three rows are ever bound: null gives 0, two
     * items give 2, five items give 3.
     */
    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        } else if (mData.size() <= 3) {
            return mData.size();
        } else {
            return 3;
        }
    }

    static class NewsExhibitionItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle;
        private TextView mTvTime;
        private ImageView mIvNews;

        private NewsExhibitionItemViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvTime = view.findViewById(R.id.tv_time);
            mIvNews = view.findViewById(R.id.iv_news);
        }
    }


}
