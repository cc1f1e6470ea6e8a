/*
 * Binds a list footer: initData copies the footer text from a FooterInfo into the single text view
 * that the constructor looks up.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtview.R;
import com.midanor.dtview.bean.FooterInfo;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvFooterContent;

    public FooterViewHolder(View itemView) {
        super(itemView);
        mTvFooterContent = itemView.findViewById(R.id.tv_footer_content);
    }

    /**
     * Runs on each bind and reuses the text view found once in the constructor.
     */
    public void initData(FooterInfo footerInfo, Context context) {
        mTvFooterContent.setText(footerInfo.getTvFooterContent());
    }
}
