/*
 * Supplies the add-credential item type to a list: it names the layout for the item and builds an
 * AddCredentialsViewHolder over the view from getItemView, handing it the listener that receives
 * card clicks.
 */
package com.midanor.dtcard.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midanor.dtcard.OnCardBannerClickListener
import com.midanor.dtcard.R

class AddCredentialsViewBinder(private val listener: OnCardBannerClickListener) : BaseViewBinder<CredentialsBean, AddCredentialsViewHolder>() {
    override fun getLayoutId(): Int {
        return R.layout.dtcard_item_credentials_add
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AddCredentialsViewHolder {
        return AddCredentialsViewHolder(getItemView(inflater, parent), listener)
    }

    override fun onBindViewHolder(holder: AddCredentialsViewHolder, item: CredentialsBean) {
        super.onBindViewHolder(holder, item)
    }
}
