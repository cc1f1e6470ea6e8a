/*
 * Binds a possibly null list of legal entries to rows that show the enterprise name and a checked
 * or unchecked icon, and forwards taps to the ILegalManagerAdapter. The list is fixed at
 * construction. The activity refreshes by replacing the whole adapter. Rows whose isCurrentRole is
 * true are drawn checked and ignore taps. Every other row reports its icon view and entry id when
 * tapped.
 */
package com.midanor.user.legal

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.midanor.dtdataengine.bean.kt.LegalInfoList
import com.midanor.user.R

class LegalManagerAdapter(infoList: List<LegalInfoList>?, legalManager: ILegalManagerAdapter) : RecyclerView.Adapter<LegalManagerAdapter.LegalManagerViewHolder>() {
    private val legalInfoList: List<LegalInfoList>?
    private var legalManagerAdapter: ILegalManagerAdapter

    init {
        this.legalInfoList = infoList
        this.legalManagerAdapter = legalManager
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): LegalManagerViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.user_item_legal_manager, viewGroup, false)
        return LegalManagerViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are created.
        return legalInfoList?.size ?: 0
    }

    override fun onBindViewHolder(legalManagerViewHolder: LegalManagerViewHolder, position: Int) {
        legalManagerViewHolder.tvName.setText(legalInfoList?.get(position)?.enterpriseName)
        // isCurrentRole is compared with true, so both null and false count as not current.
        if (legalInfoList?.get(position)?.isCurrentRole == true) {//暂定isCurrentRole为是否选中的意思
            legalManagerViewHolder.iv.setImageResource(R.drawable.user_ic_address_checked)
            // The current-role row clears any click listener left from a reused holder and
            // returns before a new one is set.
            legalManagerViewHolder.itemView.setOnClickListener(null)
            return
        } else {
            legalManagerViewHolder.iv.setImageResource(R.drawable.user_ic_address_unchecked)
        }
        // The list never changes inside this adapter, so the position captured at bind time still
        // names the same entry when the row is tapped.
        legalManagerViewHolder.itemView.setOnClickListener { v -> legalManagerAdapter.onCheckBoxClick(legalManagerViewHolder.iv, legalInfoList?.get(position)?.id) }
    }

    /**
     * Each holder looks up its two views once when the row is inflated, and later binds reuse
     * them.
     */
    class LegalManagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView
        var iv: ImageView

        init {

            tvName = itemView.findViewById(R.id.tv_name)!!
            iv = itemView.findViewById(R.id.iv)!!
        }
    }

    /**
     * Implemented by the activity, which turns a tap into a switch request.
     */
    interface ILegalManagerAdapter {
        fun onCheckBoxClick(iv: ImageView, id: String?)
    }
}
