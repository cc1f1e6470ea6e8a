/*
 * Defines only a view holder that caches a row's label TextView. The outer class has no binding
 * logic of its own.
 */
package com.midanor.user.binder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midanor.user.R;

public class CommentLabelViewBinder {

    static class CommentLabelViewHolder extends RecyclerView.ViewHolder {

        private TextView mRvLabel;

        CommentLabelViewHolder(View itemView) {
            super(itemView);
            mRvLabel = itemView.findViewById(R.id.tv_label);
        }
    }
}
