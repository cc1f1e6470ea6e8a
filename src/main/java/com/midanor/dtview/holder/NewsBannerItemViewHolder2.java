/*
 * Fills a two-line banner item from a list of news entries: createView inflates the layout and
 * caches both text views, and updateView, which relies on createView having run first, shows the
 * first entry's title in the newest line and the second entry's title in the hot line. A click
 * opens the entry's URL, adding the stored access token only when that URL's host matches the
 * default server's host.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtview.R;

import java.util.List;

public class NewsBannerItemViewHolder2 implements BannerHolder<List<NewsBannerInfo.DataBean>> {

    private TextView mTvHot;
    private TextView mTvNewest;
    /**
     * Kept from createView so the click listeners can open URLs with it.
     */
    private Context mContext;

    @Override
    public View createView(Context context) {

        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dtview_news_banner_item2, null);
        mTvHot = (TextView) view.findViewById(R.id.tv_hot);
        mTvNewest = (TextView) view.findViewById(R.id.tv_newest);
        return view;
    }

    @Override
    public void updateView(Context context, int position, final List<NewsBannerInfo.DataBean> data) {

        // An entry is shown only when it exists, is non-null and has a title; position is not
        // used, so every page shows entries 0 and 1.
        if (data.size() > 0 && data.get(0) != null && !Tools.isEmpty(data.get(0).getTitle())) {
            mTvNewest.setText(data.get(0).getTitle());
            mTvNewest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tokenStr = SharedPreferencesUtil.getString("access_token", "");
                    // For example, with stored token "abc" and a URL on the same host as
                    // sDefaultIP, the opened URL ends in "&token=abc"; an empty token or another
                    // host opens the URL unchanged.
                    if (tokenStr.isEmpty() || !TextUtils.equals(Uri.parse(data.get(0).getUrl()).getHost(),
                            Uri.parse(DataRepository.sDefaultIP).getHost())) {
                        tokenStr = "";
                    } else {
                        tokenStr = "&token=" + tokenStr;
                    }
                    OpenUrlUtil.openUrl(mContext, data.get(0).getUrl() + tokenStr);
                }
            });
        } else {
            // Clearing the text and setting a no-op listener stops a reused view from showing or
            // opening an earlier entry.
            mTvNewest.setText("");
            mTvNewest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }

        // Same rule as for the first entry, applied to the second.
        if (data.size() > 1 && data.get(1) != null && !Tools.isEmpty(data.get(1).getTitle())) {
            mTvHot.setText(data.get(1).getTitle());
            mTvHot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tokenStr = SharedPreferencesUtil.getString("access_token", "");
                    if (tokenStr.isEmpty() || !TextUtils.equals(Uri.parse(data.get(1).getUrl()).getHost(),
                            Uri.parse(DataRepository.sDefaultIP).getHost())) {
                        tokenStr = "";
                    } else {
                        tokenStr = "&token=" + tokenStr;
                    }
                    OpenUrlUtil.openUrl(mContext, data.get(1).getUrl() + tokenStr);
                }
            });
        } else {
            mTvHot.setText("");
            mTvHot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

    }
}
