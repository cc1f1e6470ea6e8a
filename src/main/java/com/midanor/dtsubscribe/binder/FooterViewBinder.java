/*
 * Binder for the footer row: it inflates the footer layout and wraps it in a FooterViewHolder.
 * Binding leaves the inflated view as it is, so what is shown comes from the layout alone and does
 * not depend on the FooterInfo item.
 */
package com.midanor.dtsubscribe.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtsubscribe.R;
import com.midanor.dtsubscribe.bean.FooterInfo;

import me.drakeet.multitype.ItemViewBinder;

public class FooterViewBinder extends ItemViewBinder<FooterInfo,FooterViewHolder> {

    private Context mContext;

    @NonNull
    @Override
    protected FooterViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.dtsubscribe_item_footer, parent, false);
        mContext = rootView.getContext();
        return new FooterViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull FooterViewHolder holder, @NonNull FooterInfo item) {

    }
}
