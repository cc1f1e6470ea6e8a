/*
 * Binds search results of four kinds to one row layout and sends each click to a destination
 * chosen by the item's type. Types 0 and 1 are opened through turnToNext. Type 2 first records the
 * pick with the search keyword, then opens its URL. Type 3 opens a feedback detail screen by id.
 * The keyword passed to the constructor is the only state kept for the clicks, because the shared
 * name field changes on every binding.
 */
package com.midanor.dtsearch.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.adapter.BaseViewHolder;
import com.midanor.dtbase.base.adapter.QuickRecyclerAdapter;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.bean.SearchThirdBean;
import com.midanor.dtdataengine.bean.base.RespResult;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtsearch.R;
import com.midanor.dtsearch.bean.SearchChildBean;

import java.util.List;
import java.util.Map;

public class SearchChildAdapter extends QuickRecyclerAdapter<SearchChildBean> {
    /**
     * Holds the title of whichever row was bound most recently, so click handlers must not read it
     * later.
     */
    String name = "";
    String keyWord = "";
    public SearchChildAdapter(Context context, List<SearchChildBean> mData,String keyWord) {
        super(context, R.layout.item_search_result_child, mData);
        this.keyWord =keyWord;
    }

    /**
     * The title source depends on the type: 0 uses the service name, 1 and 2 use a title, and 3
     * uses the question text.
     */
    @Override
    protected void convert(BaseViewHolder holder, final SearchChildBean item, int position) {
        if(item.getType() == 0){
            name = item.getAppBean().getServiceName();
        }
        if(item.getType() == 1){
            name = item.getAppBean().getTitle();
        }
        if(item.getType() == 2){
            name = item.getThirdBean().getTitle();
        }
        if(item.getType() == 3){
            name = item.getQuestionBean().getQuestionInfo();
        }
        // the field is overwritten by later bindings, so keep this item's title for the click
        final String itemName = name;
        holder.setText(R.id.tv_name,name);
        // Hides the divider on the last row, so with five items only position 4 has none.
        holder.setVisible(R.id.v_divider,holder.getAdapterPosition() >= mData.size() - 1 ? false : true);
        holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getType() == 0 || item.getType() == 1){
                    turnToNext(item.getType(),itemName,item.getAppBean());
                }else if (item.getType() == 2){
                    turnThird(item.getThirdBean());
                }else if(item.getType() == 3){
                    ARouter.getInstance().build("/feedback/FeedbackDetailActivity1").withLong("id",
                            item.getQuestionBean().getId()).navigation();
                }
            }
        });
    }

    /**
     * The URL opens in both callbacks, so a failed save never stops the user from reaching the
     * page.
     */
    private void turnThird(final SearchThirdBean thirdBean) {
        Map<String, String> map = new ArrayMap<>();
        map.put("appId", thirdBean.getAppId());
        map.put("title", thirdBean.getTitle());
        map.put("url", thirdBean.getUrl());
        // The token defaults to an empty string when none is stored.
        map.put("token", SharedPreferencesUtil.getString("access_token", ""));
        map.put("keyWord",keyWord);
        DataRepository.sRemoteUserDataRepository.searchSave(map, new IRequestCallback<RespResult>() {
            @Override
            public void onFetchSuccess(RespResult respResult) {
                OpenUrlUtil.openUrl(mContext, thirdBean.getUrl(), thirdBean.getTitle());
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                OpenUrlUtil.openUrl(mContext, thirdBean.getUrl(), thirdBean.getTitle());
            }
        });

    }

    private void turnToNext(int type ,String mTitle,SearchInfo.DataBean.ResultsBean.HitsBean bean) {
        String url = bean.getUrl();
        if (Tools.isLogin() && !TextUtils.isEmpty(url)
                && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(DataRepository.sDefaultIP).getHost())) {
            if (url.contains("?")) {
                url += "&token=" + SharedPreferencesUtil.getString("access_token", "");
            } else {
                url += "?token=" + SharedPreferencesUtil.getString("access_token", "");
            }
        }
        // For type 0, the title is set on OpenUrlUtil before the bean is handed over, so it is
        // already in place when the service starts.
        if (type == 0) {
            OpenUrlUtil.mTitle = mTitle;
            OpenUrlUtil.startServiceInSearch(mContext, bean);
        } else {
            OpenUrlUtil.openUrl(mContext, url, mTitle);
        }
    }

}
