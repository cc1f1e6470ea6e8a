/*
 * Declares a multitype ItemViewBinder keyed on the whole SearchInfo response and a
 * SearchResultViewHolder, configured by two boolean flags.
 */
package com.midanor.dtsearch.binder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtsearch.holder.SearchResultViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class SearchResultBinder extends ItemViewBinder<SearchInfo, SearchResultViewHolder> {

    /**
     * The only constructor overwrites both flags, so the defaults false and true never survive
     * construction.
     */
    private boolean app = false, all = true;

    public SearchResultBinder(boolean app, boolean all) {
        this.app = app;
        this.all = all;
    }
    @Override
    protected void onBindViewHolder(@NonNull SearchResultViewHolder viewHolder, @NonNull SearchInfo info) {
    }

    @NonNull
    @Override
    protected SearchResultViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return null;
    }
}
