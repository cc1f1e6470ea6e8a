/*
 * Looks up three child views of a search result row once by id when the holder is built, so a
 * RecyclerView adapter can reuse them for each search hit it binds.
 */
package com.midanor.dtsearch.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtsearch.R;

public class SearchResultViewHolder extends RecyclerView.ViewHolder {
    private View mView;
    private TextView mTvMore;
    private TextView mTvContent;
    private boolean all;
    private boolean app;


    /**
     * Runs once per inflated row, so the findViewById lookups are not repeated on every bind.
     */
    public SearchResultViewHolder(View itemView) {
        super(itemView);
        mView = itemView.findViewById(R.id.view);
        mTvMore = (TextView) itemView.findViewById(R.id.tv_more);
        mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
    }

    public void setData(SearchInfo.DataBean.ResultsBean.HitsBean bean) {
    }
}
