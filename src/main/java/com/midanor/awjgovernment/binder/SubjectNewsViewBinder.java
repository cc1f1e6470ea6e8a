/*
 * Binds each NewsListInfo.DataBean news entry to a RecyclerView row for a MultiType adapter. The
 * row layout is inflated once per holder, and each bind fills in the title, a "time | excerpter"
 * line and a thumbnail, then sets a click handler. On click, the stored access token may be
 * appended to the item URL before it is passed to OpenUrlUtil with the title.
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
import com.midanor.awjgovernment.R;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.NewsListInfo;

import me.drakeet.multitype.ItemViewBinder;

public class SubjectNewsViewBinder extends
        ItemViewBinder<NewsListInfo.DataBean, SubjectNewsViewBinder.NewsViewHolder> {

    /**
     * Glide request manager supplied by the caller; every bind loads its thumbnail through it.
     */
    private RequestManager mRequestManager;

    public SubjectNewsViewBinder(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    @NonNull
    @Override
    protected NewsViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater,
                                                @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.subject_item_news, viewGroup, false);
        return new NewsViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final NewsViewHolder holder,
                                    @NonNull final NewsListInfo.DataBean data) {
        holder.mTvTitle.setText(data.getTitle());
        // For example, a publish time "09:30" and excerpter "desk" are shown as "09:30 | desk".
        holder.mTvTime.setText(String.format("%s | %s", data.getPublishTime(), data.getExcerpter()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url is reassigned only locally, so the token never gets written back into the
                // bean.
                String url = data.getUrl();
                // The token is added only for a logged-in user with a non-empty URL whose host
                // equals the host of DataRepository.sDefaultIP; any other URL opens unchanged.
                if (Tools.isLogin() && !TextUtils.isEmpty(url)
                        && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(DataRepository.sDefaultIP).getHost())) {
                    // The separator depends on whether a query string already exists: "a?x=1"
                    // becomes "a?x=1&token=…", while "a" becomes "a?token=…". If no token is
                    // saved, the value is empty.
                    if (url.contains("?")) {
                        url = url + "&" + "token" + "=" + SharedPreferencesUtil.getString("access_token", "");
                    } else {
                        url = url + "?" + "token" + "=" + SharedPreferencesUtil.getString("access_token", "");
                    }
                }
                OpenUrlUtil.openUrl(holder.itemView.getContext(), url, data.getTitle());
            }
        });
        mRequestManager.load(data.getPic1()).placeholder(R.drawable.user_ic_default_news).into(holder.mIvNews);
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvNews;
        private TextView mTvTitle;
        private TextView mTvTime;

        /**
         * The views are looked up once here, so binds reuse them instead of searching the layout
         * again.
         */
        NewsViewHolder(View itemView) {
            super(itemView);
            mIvNews = itemView.findViewById(R.id.iv_news);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
