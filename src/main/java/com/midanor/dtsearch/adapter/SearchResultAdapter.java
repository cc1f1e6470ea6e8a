/*
 * Shows at most two grouped sections of search results, one for hits of category code "01" and one
 * for "03", and each section is rendered by a nested ContentAdapter in its own list. setData
 * splits the incoming result groups into the two lists and records which group came first.
 * onBindViewHolder then maps the two fixed positions onto those lists, so the section order
 * follows the order of the input. mWord is read when each nested adapter is built, so a keyword
 * set after binding reaches only rows bound later.
 */
package com.midanor.dtsearch.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtsearch.R;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {

    private Context mContext;
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mAppBeanList;
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mNewsBeanList;
    /**
     * True only when the first result group has code "01" and non-empty hits; it decides which
     * section takes position 0.
     */
    private boolean isAppFirst = false;
    private String mWord;

    public SearchResultAdapter(Context context) {
        this.mContext = context;
    }

    public void setWord(String word){
        this.mWord = word;
    }

    public void setData(List<SearchInfo.DataBean.ResultsBean> resultsBeanList) {
        // All state is reset first, so a null input or a list lacking either code leaves that
        // section empty instead of keeping older hits.
        isAppFirst = false;
        mAppBeanList = null;
        mNewsBeanList = null;
        if (resultsBeanList == null) {
            return;
        }
        // If a code appears more than once, the later group's hits replace the earlier ones.
        for (int i = 0; i < resultsBeanList.size(); i++) {
            if (resultsBeanList.get(i).getCategoryCode().equals("01")) {
                mAppBeanList = resultsBeanList.get(i).getHits();
                if (i == 0 && mAppBeanList != null && mAppBeanList.size() > 0) {
                    isAppFirst = true;
                }
            }
            if (resultsBeanList.get(i).getCategoryCode().equals("03")) {
                mNewsBeanList = resultsBeanList.get(i).getHits();
                if (i == 0 && mNewsBeanList != null && mNewsBeanList.size() > 0) {
                    isAppFirst = false;
                }
            }
        }
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchResultViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dtsearch_item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        // With both lists empty the holder is left untouched and keeps whatever it showed before.
        if ((mNewsBeanList == null || mNewsBeanList.size() == 0) && (mAppBeanList == null || mAppBeanList.size() == 0)) {
            return;
        }
        // Position 0 goes to the app list when isAppFirst is true and to the news list otherwise,
        // and position 1 takes the other; for example, isAppFirst false binds news at 0 and apps
        // at 1. An empty list hides its row.
        if ((position == 0) == isAppFirst) {
            if (mAppBeanList != null && mAppBeanList.size() > 0) {
                holder.itemView.setVisibility(View.VISIBLE);
                initAppRecycleView(holder);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        } else {
            if (mNewsBeanList != null && mNewsBeanList.size() > 0) {
                holder.itemView.setVisibility(View.VISIBLE);
                initNewsRecycleView(holder);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }

    private void initAppRecycleView(SearchResultViewHolder holder) {
        holder.mTvCategory.setText("应用");
        holder.mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
        // A new nested adapter and layout manager are built on every bind; the third argument is
        // true here and false in the news case, and the fourth is false in both.
        ContentAdapter appAdapter = new ContentAdapter(mContext, mAppBeanList, true,false,mWord);
        holder.mRvContent.setAdapter(appAdapter);
    }

    private void initNewsRecycleView(SearchResultViewHolder holder) {
        holder.mTvCategory.setText("新闻");
        holder.mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
        ContentAdapter newsAdapter = new ContentAdapter(mContext, mNewsBeanList, false,false,mWord);
        holder.mRvContent.setAdapter(newsAdapter);
    }

    @Override
    public int getItemCount() {
        // Always two rows, one per section; a missing section is hidden rather than removed.
        return 2;
    }

    static class SearchResultViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvCategory;
        private RecyclerView mRvContent;

        private SearchResultViewHolder(View itemView) {
            super(itemView);
            mTvCategory = itemView.findViewById(R.id.tv_category);
            mRvContent = itemView.findViewById(R.id.rv_content);
        }
    }
}
