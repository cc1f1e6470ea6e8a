/*
 * Renders one block per search result category: a heading from the item's type, up to four child
 * rows through a nested SearchChildAdapter, and a "more" link when further children exist. Tapping
 * "more" opens the full app or news result screen with the keyword. For any other type it passes
 * the whole item and its heading to ThirdAndQuestionResultActivity.
 */
package com.midanor.dtsearch.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtbase.base.adapter.BaseViewHolder;
import com.midanor.dtbase.base.adapter.QuickRecyclerAdapter;
import com.midanor.dtsearch.R;
import com.midanor.dtsearch.activity.AppSearchResultActivity;
import com.midanor.dtsearch.activity.NewsSearchResultActivity;
import com.midanor.dtsearch.activity.ThirdAndQuestionResultActivity;
import com.midanor.dtsearch.bean.SearchResultBean;

import java.util.List;

public class SearchResultItemAdapter extends QuickRecyclerAdapter<SearchResultBean>{
    String mKeyword = "";

    public SearchResultItemAdapter(Context context, List<SearchResultBean> mData,String keyword) {
        super(context, R.layout.item_search_result, mData);
        this.mKeyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SearchResultBean item, int position) {
        // The more link and its divider appear only above four children; exactly four children
        // shows all of them with no link.
        holder.setVisible(R.id.tv_more,item.getChildBeans().size() > 4 ? true : false);
        holder.setVisible(R.id.v_more_divider,item.getChildBeans().size() > 4 ? true : false);
        holder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getType() == 0){
                    Intent appIntent = new Intent(mContext, AppSearchResultActivity.class);
                    appIntent.putExtra("word", mKeyword);
                    mContext.startActivity(appIntent);
                }else if(item.getType() == 1){
                    Intent newsIntent = new Intent(mContext, NewsSearchResultActivity.class);
                    newsIntent.putExtra("word", mKeyword);
                    mContext.startActivity(newsIntent);
                }else {
                    // Every type other than 0 and 1 lands here, not just 2 and 3.
                    ThirdAndQuestionResultActivity.start(mContext,item,getTitle(item.getType()),mKeyword);
                }
            }
        });
        holder.setText(R.id.tv_title,getTitle(item.getType()));
        // subList(0,4) gives the first four as a view of the item's own list; a fresh child
        // adapter and layout manager are created on every bind.
        SearchChildAdapter adapter = new SearchChildAdapter(mContext,item.getChildBeans().size() > 4 ? item.getChildBeans().subList(0,4) : item.getChildBeans(),mKeyword);
        RecyclerView rvContent = (RecyclerView) holder.getView(R.id.recy_search);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        rvContent.setAdapter(adapter);
    }

    /**
     * Any type other than 0, 1 or 2 falls to the last heading.
     */
    private String getTitle(int type){
        String title = "";
        if(type == 0){
            title = "应用服务";
        }else if(type == 1){
            title = "新闻";
        }else if (type == 2){
            title = "第三方搜索";
        }else {
            title = "帮助";
        }
        return title;
    }
}
