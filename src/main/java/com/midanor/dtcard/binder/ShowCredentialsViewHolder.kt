/*
 * Binds one credential card banner from the bean's string map: texts, a status label, a rounded
 * background and an icon. The map is kept in data for onClick, so setData must run before any
 * click.
 */
package com.midanor.dtcard.binder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.midanor.dtbase.utils.Tools
import com.midanor.dtcard.OnCardBannerClickListener
import com.midanor.dtcard.R
import com.midanor.dtcard.holder.BaseViewHolderWrapper

class ShowCredentialsViewHolder(itemView: View, private val observer: OnCardBannerClickListener?) : BaseViewHolderWrapper<CredentialsBean>(itemView) {
    lateinit var data:Map<String,String>
    var mTvName: TextView = itemView.findViewById(R.id.tv_name)!!
    private val mTvDetail: TextView = itemView.findViewById(R.id.tv_detail)!!
    private val mTvStatus: TextView = itemView.findViewById(R.id.tv_status)!!
    private val mIvIcon: ImageView = itemView.findViewById(R.id.iv_icon)!!
    private val mLlCard: LinearLayout = itemView.findViewById(R.id.ll_card)!!
    private val mTvDepartment: TextView = itemView.findViewById(R.id.tv_department)!!

    override fun setData(t: CredentialsBean) {
        super.setData(t)
        data = t.map
        mTvName.text = data["cardName"]
        mTvDetail.text = data["describes"]
        mTvDepartment.text = data["department"]
        // The label is hidden only when "relation" is exactly "0"; a missing key yields null,
        // which fails the comparison and leaves the label visible.
        mTvStatus.visibility = if ("0" == data["relation"]) View.GONE else View.VISIBLE
        // The label text is the first fixed string when "userOwn" is "0", and otherwise the
        // second, including when the key is missing.
        mTvStatus.text = if ("0" == data["userOwn"]) "已关联" else "未关联"
        // Rounded card background, tinted with the card's colour when one is given
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        drawable.cornerRadius = Tools.dp2px(10f).toFloat()
        // Color.parseColor throws IllegalArgumentException on a string it can't read; without
        // bgColor, no fill colour is set.
        if (!TextUtils.isEmpty(data["bgColor"])) {
            drawable.setColor(Color.parseColor(data["bgColor"]))
        }
        mLlCard.background = drawable
        if (!TextUtils.isEmpty(data["icon"])){
            Glide.with(mContext)
                    .load(data["icon"])
                    .skipMemoryCache(true)
                    .into(mIvIcon)
        }
    }

    override fun onClick(v: View) {
        observer?.onCardClick(data)
    }
}
