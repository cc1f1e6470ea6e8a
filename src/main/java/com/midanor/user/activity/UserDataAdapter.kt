/*
 * Shows a nullable list of keeper entries in a RecyclerView, one inflated row per item with a
 * title, an authorization label and an icon loaded through Glide. The caller assigns list, and
 * tapping a row hands that row's item back through the OnItemClickListener given to the
 * constructor.
 */
package com.midanor.user.activity

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.midanor.dtdataengine.bean.WJKeeperInfo
import com.midanor.user.R

class UserDataAdapter(private val onItemClickListener: OnItemClickListener) :
        RecyclerView.Adapter<UserDataAdapter.UserDataViewHolder>() {

    /**
     * A null list counts as zero rows in getItemCount, and every lookup in onBindViewHolder goes
     * through safe calls.
     */
    var list: List<WJKeeperInfo.DataBean>? = null

    interface OnItemClickListener {
        fun onItemClick(data: WJKeeperInfo.DataBean?)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): UserDataAdapter.UserDataViewHolder {
        val inflate = LayoutInflater.from(viewGroup.context).inflate(R.layout.user_item_user_data, viewGroup, false)
        return UserDataAdapter.UserDataViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return if (list != null) list!!.size else 0
    }

    override fun onBindViewHolder(userDataViewHolder: UserDataAdapter.UserDataViewHolder, position: Int) {
        userDataViewHolder.tvTitle.setText(list?.get(position)?.housekeeperName)
        // A status of 0 picks the first label, and any other value picks the second. A null item
        // or null list gives a null status, which is not 0, so it also shows the second label.
        userDataViewHolder.tvStatus.setText(if (list?.get(position)?.status == 0)"未授权" else "已授权")
        Glide.with(userDataViewHolder.itemView.context).load(list?.get(position)?.icon).into(userDataViewHolder.iv)
        // The listener captures the position passed to this bind call and reads the item at that
        // index only when the row is tapped.
        userDataViewHolder.ll.setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                onItemClickListener.onItemClick(list?.get(position))
            }
        })
    }

    class UserDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ll: LinearLayout
        var iv: ImageView
        var tvTitle: TextView
        var tvStatus: TextView

        init {
            // The non-null assertions throw while the holder is being built if user_item_user_data
            // lacks any of these four ids.
            ll = itemView.findViewById(R.id.ll)!!
            iv = itemView.findViewById(R.id.iv_icon)!!
            tvTitle = itemView.findViewById(R.id.tv_title)!!
            tvStatus = itemView.findViewById(R.id.tv_status)!!
        }
    }

}
