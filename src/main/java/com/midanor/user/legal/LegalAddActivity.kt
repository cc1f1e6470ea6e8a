/*
 * Collects a company code, a company name and a legal type, then sends them as one add request
 * through LegalAddPresenter and closes itself when the presenter reports success. The activity is
 * also the presenter's callback, the text watcher for both fields and the listener for the type
 * dialog, so every reply comes back as a call on this same object. The chosen type lives in two
 * fields that the dialog callback updates and the submit handler reads. The submit button is
 * enabled only while both text fields hold text.
 */
package com.midanor.user.legal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.midanor.dtbase.base.BaseActivity
import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtbase.utils.Tools
import com.midanor.dtdataengine.body.kt.LegalAdd
import com.midanor.user.R

class LegalAddActivity : BaseActivity(), TextWatcher, LegalAddPresenter.ILegalAddPresenter, LegalRegisterChooseLegalTypeDialog.OnChooseItemClick {

    private lateinit var tvTitle: TextView
    private lateinit var ivLeft: ImageView
    private lateinit var tvLegalType: TextView
    private lateinit var etCompanyCode: EditText
    private lateinit var etCompanyName: EditText
    private lateinit var legalAddPresenter: LegalAddPresenter

    /**
     * These defaults match the "1" case in chooseItemClick, so submitting without ever opening the
     * dialog sends type "1".
     */
    private var legalTypeName = "企业法人"
    private var legalType = "1"

    override fun initLayout(): Int {
        return R.layout.user_activity_legal_add
    }

    override fun findView() {
        tvTitle = findViewById(R.id.tv_title)!!
        ivLeft = findViewById(R.id.iv_left)!!
        tvLegalType = findViewById(R.id.tv_legalType)!!
        etCompanyCode = findViewById(R.id.et_companyCode)!!
        etCompanyName = findViewById(R.id.et_companyName)!!
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitle.text = "添加法人"
        legalAddPresenter = LegalAddPresenter(this)
    }

    override fun initListener() {
        etCompanyName.addTextChangedListener(this)
        etCompanyCode.addTextChangedListener(this)
        ivLeft.setOnClickListener {
            finish()
        }

        // A fresh dialog is created on every tap, and the user's choice comes back through
        // chooseItemClick.
        tvLegalType.setOnClickListener {
            val legalRegisterChooseLegalTypeDialog = LegalRegisterChooseLegalTypeDialog()
            legalRegisterChooseLegalTypeDialog.show(supportFragmentManager, "legalType")
            legalRegisterChooseLegalTypeDialog.setOnChooseItemClick(this)
        }

        findViewById<Button>(R.id.btn_submit)!!.setOnClickListener {
            val token = SharedPreferencesUtil.getToken()
            val companyCode = etCompanyCode.text.toString()
            val companyName = etCompanyName.text.toString()
            // This reads the field at tap time, so it holds the last choice made in the dialog.
            val legalType = legalType
            val channel = "wjgongshang"
            val legalAdd = LegalAdd(token, companyCode, companyName, channel, legalType)
            legalAddPresenter.legalAdd(legalAdd)
        }
    }


    override fun chooseItemClick(v: View?) {
        // The tapped view's tag selects the type. A null view or a tag other than "1" to "4"
        // leaves both fields unchanged, yet the label below is still rewritten with the current
        // name.
        when (v?.tag) {
            "1" -> {
                this.legalType = "1"
                legalTypeName = "企业法人"
            }
            "2" -> {
                this.legalType = "2"
                legalTypeName = "社会组织法人"
            }

            "3" -> {
                this.legalType = "3"
                legalTypeName = "事业单位法人"
            }

            "4" -> {
                this.legalType = "4"
                legalTypeName = "经办人"
            }
        }
        tvLegalType.text = legalTypeName
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Both fields share this watcher, so each edit re-checks both. For example, a code typed while
     * the name is blank keeps the button disabled until the name is filled too.
     */
    override fun afterTextChanged(s: Editable?) {
        findViewById<Button>(R.id.btn_submit)!!.isEnabled =
            !Tools.isEmpty(etCompanyCode.text.toString()) && !Tools.isEmpty(etCompanyName.text.toString())
    }

    override fun onLegalAddSuccess() {
        Tools.showToast("添加成功")
        finish()
    }

    override fun onLegalAddFail(string: String?) {
        Tools.showToast(string)
    }


    companion object {
        fun sIntentForLegalAddActivity(context: Context): Intent {
            return Intent(context, LegalAddActivity::class.java)
        }
    }

}
