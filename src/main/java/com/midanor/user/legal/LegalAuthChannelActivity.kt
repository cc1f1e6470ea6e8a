/*
 * Shows the identity authentication channels fetched for the current token as a list, reachable
 * through its route path or the companion's intent. On creation it wires an adapter to a shared
 * Items list, then asks LegalAuthChannelPresenter to fetch. The reply comes back through the
 * presenter interface this activity implements, where the list is refilled and the adapter
 * refreshed. A failed fetch is dropped, leaving the list as it was.
 */
package com.midanor.user.legal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.midanor.dtbase.base.BaseActivity
import com.midanor.dtdataengine.bean.LegalAuthInfo
import com.midanor.user.R

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

@Route(path = "/user/LegalAuthChannelActivity")
class LegalAuthChannelActivity : BaseActivity(), LegalAuthChannelPresenter.ILegalAuthChannelPresenter {

    private lateinit var tvTitle: TextView
    private lateinit var ivLeft: ImageView
    private lateinit var rvAuth: RecyclerView
    private lateinit var item: Items
    private lateinit var multiTypeAdapter: MultiTypeAdapter
    private lateinit var legalAuthChannelPresenter: LegalAuthChannelPresenter


    override fun initLayout(): Int {
        return R.layout.user_activity_legal_auth_channel
    }

    override fun findView() {
        tvTitle = findViewById(R.id.tv_title)!!
        ivLeft = findViewById(R.id.iv_left)!!
        rvAuth = findViewById(R.id.rv_auth)!!
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitle.text = "身份认证"
        // The adapter keeps this same list object, so later changes to item need
        // notifyDataSetChanged to show up on screen.
        item = Items()
        multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(
            LegalAuthInfo.DataBean::class.java,
            LegalAuthViewBinder(
            )
        )
        multiTypeAdapter.items = item
        rvAuth.adapter = multiTypeAdapter
        legalAuthChannelPresenter = LegalAuthChannelPresenter(this)
        legalAuthChannelPresenter.fetchAuthChannel()
    }

    override fun initListener() {
        ivLeft.setOnClickListener {
            finish()
        }
    }

    override fun onLoadAuthChannelSuccess(data: LegalAuthInfo?) {
        if (data != null) {
            item.clear()
            for (i in data.data) {
                // Only these two channels are kept, since LegalAuthViewBinder fills rows only for
                // them.
                if (i.certChannel == "wjgongshang" || i.certChannel == "legal_site") {
                    item.add(i)
                }
            }
        }
        // This runs even when data is null, leaving any earlier items on screen.
        multiTypeAdapter.notifyDataSetChanged()
    }

    override fun onLoadAuthChannelFail(err: String?) {
    }

    companion object {
        fun sIntentForLegalAuthChannelActivity(context: Context): Intent {
            return Intent(context, LegalAuthChannelActivity::class.java)
        }
    }
}
