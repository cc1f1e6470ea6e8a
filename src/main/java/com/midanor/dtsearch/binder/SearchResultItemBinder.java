/*
 * Binds a single search hit into a SearchResultViewHolder for a multitype list adapter.
 */
package com.midanor.dtsearch.binder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtsearch.holder.SearchResultViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class SearchResultItemBinder extends ItemViewBinder<SearchInfo.DataBean.ResultsBean.HitsBean, SearchResultViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull SearchResultViewHolder viewHolder, @NonNull SearchInfo.DataBean.ResultsBean.HitsBean info) {
        // All display work is delegated to the holder's setData; the binder keeps no state of its
        // own.
        viewHolder.setData(info);
    }

    @NonNull
    @Override
    protected SearchResultViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return null;
    }
}
