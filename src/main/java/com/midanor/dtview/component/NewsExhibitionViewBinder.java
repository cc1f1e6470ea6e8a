/*
 * Shows a NewsBannerInfo item as a nested vertical list of news. onCreateViewHolder inflates the
 * row and stores the view's Context in a field. onBindViewHolder then uses that stored Context to
 * build a fresh layout manager and ExhibitionNewsAdapter over the item's data. Binding therefore
 * depends on at least one holder having been created first.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ExhibitionNewsAdapter;

import me.drakeet.multitype.ItemViewBinder;

public class NewsExhibitionViewBinder extends
        ItemViewBinder<NewsBannerInfo, NewsExhibitionViewBinder.NewsExhibitionViewHolder> {


    /**
     * Set only in onCreateViewHolder and shared by every later bind.
     */
    private Context mContext;
    @NonNull
    @Override
    protected NewsExhibitionViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.dtview_news_exhibition, parent, false);
        mContext = view.getContext();
        return new NewsExhibitionViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsExhibitionViewHolder holder, @NonNull NewsBannerInfo item) {
        // A new layout manager and adapter are installed on every bind, so a recycled holder drops
        // the rows of the item it showed before.
        holder.mRvNews.setLayoutManager(new LinearLayoutManager(mContext));
        holder.mRvNews.setAdapter(new ExhibitionNewsAdapter(mContext,item.getData()));
    }

    static class NewsExhibitionViewHolder extends RecyclerView.ViewHolder{

        private RecyclerView mRvNews;

        private NewsExhibitionViewHolder(View itemView) {
            super(itemView);
            mRvNews = itemView.findViewById(R.id.rv_news);
        }
    }

}
