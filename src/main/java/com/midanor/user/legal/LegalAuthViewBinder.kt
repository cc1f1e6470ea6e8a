/*
 * Binds one authentication channel entry to a row that shows a label and an icon chosen by the
 * entry's certChannel. Rows are inflated without attaching to the parent, as RecyclerView attaches
 * them itself. The holder looks up both views once, so binding only sets the text and loads the
 * drawable with Glide.
 */
package com.midanor.user.legal

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.midanor.dtdataengine.bean.LegalAuthInfo
import com.midanor.user.R

import me.drakeet.multitype.ItemViewBinder

class LegalAuthViewBinder : ItemViewBinder<LegalAuthInfo.DataBean, LegalAuthViewBinder.LegalAuthViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LegalAuthViewHolder {
        val view = inflater.inflate(R.layout.user_item_legal_auth, parent, false)
        return LegalAuthViewHolder(view)
    }

    override fun onBindViewHolder(holder: LegalAuthViewHolder, item: LegalAuthInfo.DataBean) {
        // Only "wjgongshang" and "legal_site" set the row. Any other channel leaves the holder's
        // views untouched, which LegalAuthChannelActivity avoids by filtering to these two.
        if (item.certChannel == "wjgongshang") {
            holder.tvAuth.text = "工商认证"
            Glide.with(holder.itemView.context)
                .load(
                    R.drawable.user_ic_legal_auth
                )
                .into(holder.ivAuth)
        } else if (item.certChannel == "legal_site") {
            holder.tvAuth.text = "现场实名认证"
            Glide.with(holder.itemView.context)
                .load(
                    R.drawable.user_ic_offline_auth
                )
                .into(holder.ivAuth)
        }
    }

    class LegalAuthViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var tvAuth: TextView = item.findViewById(R.id.tv_auth)!!
        var ivAuth: ImageView = item.findViewById(R.id.iv_auth)!!
    }
}
