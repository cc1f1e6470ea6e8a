/*
 * Supplies the card-banner item type: it names the banner layout and builds a
 * ShowCredentialsViewHolder over the view from getItemView, passing on the listener that receives
 * card clicks.
 */
package com.midanor.dtcard.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midanor.dtcard.OnCardBannerClickListener
import com.midanor.dtcard.R

class ShowCredentialsViewBinder(private val listener: OnCardBannerClickListener) : BaseViewBinder<CredentialsBean, ShowCredentialsViewHolder>() {
    override fun getLayoutId(): Int {
        return R.layout.dtcard_card_banner_item
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ShowCredentialsViewHolder {
        return ShowCredentialsViewHolder(getItemView(inflater, parent), listener)
    }
}
