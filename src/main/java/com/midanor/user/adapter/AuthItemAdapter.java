/*
 * Fills each item_auth row's tv_name with one string from the list through the
 * QuickRecyclerAdapter convert callback.
 */
package com.midanor.user.adapter;

import android.content.Context;

import com.midanor.dtbase.base.adapter.BaseViewHolder;
import com.midanor.dtbase.base.adapter.QuickRecyclerAdapter;
import com.midanor.user.R;

import java.util.List;

public class AuthItemAdapter extends QuickRecyclerAdapter<String> {

    public AuthItemAdapter(Context context, List<String> mData) {
        super(context, R.layout.item_auth, mData);
    }

    @Override
    protected void convert(BaseViewHolder holder, String data, int position) {
        holder.setText(R.id.tv_name, data);
    }

}
