/*
 * Holds one add-credential row: setData keeps the bean's string map and shows its icon and card
 * name, and a click hands that same map to the optional listener, so setData must run before any
 * click.
 */
package com.midanor.dtcard.binder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.midanor.dtcard.OnCardBannerClickListener
import com.midanor.dtcard.R
import com.midanor.dtcard.holder.BaseViewHolderWrapper

class AddCredentialsViewHolder(itemView: View, private val observer: OnCardBannerClickListener?) : BaseViewHolderWrapper<CredentialsBean>(itemView) {
    lateinit var data:Map<String,String>
    private val imageView: ImageView = itemView.findViewById(R.id.iv_credentials_add)!!
    private val tvEvidence: TextView

    init {
        tvEvidence = itemView.findViewById(R.id.tv_credentials_add)!!
    }

    override fun setData(t: CredentialsBean) {
        super.setData(t)
        data = t.map
        // The icon loads only when the "icon" entry is present and non-empty, and Glide may keep
        // it in its memory cache.
        if (!TextUtils.isEmpty(data["icon"])){
            Glide.with(mContext)
                    .load(data["icon"])
                    .skipMemoryCache(false)
                    .into(imageView)
        }
        tvEvidence.text = data["cardName"]
    }

    override fun onClick(v: View) {
        observer?.onCardClick(data)
    }
}
