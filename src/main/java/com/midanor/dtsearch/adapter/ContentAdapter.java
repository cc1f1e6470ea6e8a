/*
 * Binds search hits as a list of rows, showing the service name for app results or the title for
 * news results. When mIsAll is false, the row at index MAX_SHOW_NUMBER shows only a "more" link,
 * which opens the full app or news result screen with the search word, and the divider under the
 * last row is hidden. Tapping a row opens that hit: app hits go through
 * OpenUrlUtil.startServiceInSearch, and news hits open their URL. setData only swaps the list and
 * sends no change notification, so the caller must refresh the adapter.
 */
package com.midanor.dtsearch.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtsearch.R;
import com.midanor.dtsearch.activity.AppSearchResultActivity;
import com.midanor.dtsearch.activity.NewsSearchResultActivity;

import java.util.List;

/**
 * 内容item
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
    private Context mContext;
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mData;
    /**
     * Index of the row whose content is hidden and replaced by the "more" link. With five hits,
     * rows 0 to 2 show titles, row 3 shows only "more", and row 4 shows its title.
     */
    private static final int MAX_SHOW_NUMBER = 3;
    /**
     * Keyword passed as the "word" extra by the "more" link; only the package-private constructor
     * sets it.
     */
    private String mWord;
    private boolean mIsApp;
    private boolean mIsAll;

    /**
     * Used when the list and the keyword are both known at construction time.
     */
    ContentAdapter(Context context, List<SearchInfo.DataBean.ResultsBean.HitsBean> data, boolean isApp, boolean isAll, String word) {
        this.mData = data;
        this.mWord = word;
        this.mIsApp = isApp;
        this.mIsAll = isAll;
        mContext = context;
    }

    public ContentAdapter(Context context, boolean isApp, boolean isAll) {
        this.mIsApp = isApp;
        this.mIsAll = isAll;
        mContext = context;
    }

    public void setData(List<SearchInfo.DataBean.ResultsBean.HitsBean> data) {
        mData = data;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dtsearch_item_content, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        searchResult(holder, position);
    }

    /**
     * Listeners are set again on every bind because holders are recycled across positions; the
     * captured position and title must match the current row.
     */
    private void searchResult(ContentViewHolder holder, final int position) {
        holder.mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsApp) {
                    //跳转更多应用search
                    Intent intent = new Intent(mContext, AppSearchResultActivity.class);
                    intent.putExtra("word", mWord);
                    mContext.startActivity(intent);
                } else {
                    //跳转更多新闻
                    Intent intent = new Intent(mContext, NewsSearchResultActivity.class);
                    intent.putExtra("word", mWord);
                    mContext.startActivity(intent);
                }
            }
        });
        final String title;
        if (mIsApp) {
            //应用展示的是servicename
            title = mData.get(position).getServiceName();
        } else {
            //新闻展示的是title
            title = mData.get(position).getTitle();
        }
        holder.mTvContent.setText(title);
        // In "all" mode visibility is never changed here, so the layout's own defaults apply to
        // every row.
        if (!mIsAll) {
            if (position == MAX_SHOW_NUMBER) {
                holder.mTvContent.setVisibility(View.GONE);
                holder.mTvMore.setVisibility(View.VISIBLE);
            } else {
                holder.mTvContent.setVisibility(View.VISIBLE);
                holder.mTvMore.setVisibility(View.GONE);
            }
            // Hides the divider under the final row, for example position 4 when there are five
            // hits.
            if (position == mData.size() - 1) {
                holder.mView.setVisibility(View.GONE);
            } else {
                holder.mView.setVisibility(View.VISIBLE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnToNext(position, title);
            }
        });

    }

    /**
     * The access token is added only for a logged-in user with a non-empty URL whose host equals
     * the host of DataRepository.sDefaultIP. For example, ".../page?id=1" becomes
     * ".../page?id=1&token=...", while ".../page" becomes ".../page?token=...".
     */
    private void turnToNext(int position, String title) {
        String url = mData.get(position).getUrl();
        if (Tools.isLogin() && !TextUtils.isEmpty(url)
                && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(DataRepository.sDefaultIP).getHost())) {
            if (url.contains("?")) {
                url += "&token=" + SharedPreferencesUtil.getString("access_token", "");
            } else {
                url += "?token=" + SharedPreferencesUtil.getString("access_token", "");
            }
        }
        if (mIsApp) {
            OpenUrlUtil.mTitle = title;
            OpenUrlUtil.startServiceInSearch(mContext, mData.get(position));
        } else {
            OpenUrlUtil.openUrl(mContext, url, title);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero until a list is supplied, so an adapter built with the three-argument
        // constructor shows nothing before setData.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Caches the row's content text, "more" link and divider views so that binding skips repeated
     * view lookups.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvContent;
        private TextView mTvMore;
        private View mView;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView.findViewById(R.id.view);
            mTvMore = itemView.findViewById(R.id.tv_more);
            mTvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
