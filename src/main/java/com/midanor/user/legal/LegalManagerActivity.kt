/*
 * Screen that lists the user's legal entries and lets the user switch which one is current.
 * BaseActivity's hooks supply the layout, look up the views, create the presenter and attach
 * listeners. onResume reloads the list each time the screen becomes visible, so entries added on
 * the add screen appear on return. Tapping a non-current row shows a dialog and sends a switch
 * request. On success the dialog closes and the list reloads, so the check marks follow the
 * server's answer.
 */
package com.midanor.user.legal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.midanor.dtbase.base.BaseActivity
import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtbase.utils.Tools
import com.midanor.dtdataengine.bean.kt.LegalInfoList
import com.midanor.dtdataengine.body.kt.LegalSwitch
import com.midanor.user.R

class LegalManagerActivity : BaseActivity(), LegalManagerPresenter.ILegalManagerPresenter, LegalManagerAdapter.ILegalManagerAdapter {
    private lateinit var tvTitle: TextView
    private lateinit var ivLeft: ImageView
    private lateinit var tvAdd: TextView
    private lateinit var rvLegal: RecyclerView
    private lateinit var legalManagerPresenter: LegalManagerPresenter
    private var iv: ImageView? = null

    override fun initLayout(): Int {
        return R.layout.user_activity_legal_manager
    }

    /**
     * initView and initListener use these lateinit views, so findView must run before them.
     */
    override fun findView() {
        tvTitle = findViewById(R.id.tv_title)!!
        ivLeft = findViewById(R.id.iv_left)!!
        tvAdd = findViewById(R.id.tv_add)!!
        rvLegal = findViewById(R.id.rv_legal)!!
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitle.text = "法人管理"
        rvLegal.layoutManager = LinearLayoutManager(this)
        // onResume reads this lateinit presenter, so it must be assigned before the first
        // onResume.
        legalManagerPresenter = LegalManagerPresenter(this)
    }

    override fun initListener() {
        ivLeft.setOnClickListener { finish() }
        tvAdd.setOnClickListener { v -> startActivity(LegalAddActivity.sIntentForLegalAddActivity(this@LegalManagerActivity)) }
    }

    override fun onResume() {
        super.onResume()
        legalManagerPresenter.fetchLegalInfoList()
    }

    override fun onLoadLegalInfoListSuccess(infoList: List<LegalInfoList>?) {
        // Each load builds a new adapter instead of updating the old one. A null list shows no
        // rows.
        rvLegal.adapter = LegalManagerAdapter(infoList, this)
    }

    override fun onLoadLegalInfoListFail(string: String?) {
        // The error detail from the presenter may be null.
        Tools.showToast(string)
    }

    override fun onCheckBoxClick(iv: ImageView, id: String?) {
        // The dialog stays open for the whole switch request, and both switch callbacks dismiss
        // it.
        showDialog()
        this.iv = iv
        // The request body pairs the stored token with the tapped row's id, which may be null.
        val ls = LegalSwitch(SharedPreferencesUtil.getToken(), id)
        legalManagerPresenter.legalSwitch(ls)
    }

    override fun onSwitchLegalSuccess() {
        dismissDialog()
        // The list is fetched again so the newly current entry is drawn as checked.
        legalManagerPresenter.fetchLegalInfoList()
    }

    override fun onSwitchLegalFail(string: String?) {
        // The list is not reloaded, so every row keeps its previous icon.
        dismissDialog()
    }

    companion object {

        /**
         * Builds an intent for this screen with no extras.
         */
        fun sIntentForLegalManagerActivity(context: Context): Intent {
            return Intent(context, LegalManagerActivity::class.java)
        }
    }
}
