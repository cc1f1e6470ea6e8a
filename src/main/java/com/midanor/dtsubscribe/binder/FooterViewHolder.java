/*
 * Footer row holder that passes the view to RecyclerView.ViewHolder and adds no binding of its
 * own.
 */
package com.midanor.dtsubscribe.binder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class FooterViewHolder extends RecyclerView.ViewHolder{

    private TextView mTvFooterContent;

    public FooterViewHolder(View itemView) {
        super(itemView);
    }

}
