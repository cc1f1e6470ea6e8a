/*
 * Collects a legal-entity registration form and submits it through LegalRegisterPresenter. The
 * activity watches its four text fields so that the next button is enabled only while all of them
 * hold text, and a dialog callback sets the legal type code and its label. Pressing next checks
 * the ID number format and the protocol checkbox, shows a progress dialog and passes the assembled
 * LegalRegisterAuthInfo to the presenter. The presenter answers through onLegalRegisterSuccess,
 * which opens the image captcha screen with the returned business number, or through
 * onLegalRegisterAuthFail, which shows the error as a toast; both close the progress dialog first.
 */
package com.midanor.user.legal

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.midanor.dtbase.base.BaseActivity
import com.midanor.dtbase.base.BaseWebActivity
import com.midanor.dtbase.utils.RegExUtil
import com.midanor.dtbase.utils.Tools
import com.midanor.dtdataengine.body.kt.LegalRegisterAuthInfo
import com.midanor.user.R
import com.midanor.user.activity.ImgCaptchaVerifyActivity
import com.midanor.user.activity.ProtocolActivity

class LegalRegisterActivity : BaseActivity(), TextWatcher, LegalRegisterChooseLegalTypeDialog.OnChooseItemClick, LegalRegisterPresenter.ILegalRegisterPresenter {

    /**
     * The type code and its display label are kept as a pair and change together in
     * chooseItemClick; they start as code "1" with its matching label.
     */
    private var legalTypeName = "企业法人"
    private var legalType = "1"

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Runs after each edit in any of the four fields and re-checks all of them, so clearing one
     * field disables the button again.
     */
    override fun afterTextChanged(s: Editable?) {
        btnNext.isEnabled = checkApiParam()
    }

    override fun chooseItemClick(v: View?) {
        // The tag is compared to the strings "1" to "4"; a null view or any other tag leaves both
        // values unchanged, and the label is simply rewritten with the current name.
        if (v?.tag == "1") {
            legalType = "1"
            legalTypeName = "企业法人"
        } else if (v?.tag == "2") {
            legalType = "2"
            legalTypeName = "社会组织法人"
        } else if (v?.tag == "3") {
            legalType = "3"
            legalTypeName = "事业单位法人"
        } else if (v?.tag == "4") {
            legalType = "4"
            legalTypeName = "经办人"
        }
        tvLegalType.text = legalTypeName
    }

    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    private lateinit var tvLegalType: TextView
    private lateinit var etCompanyName: EditText
    private lateinit var etCompanyCode: EditText
    private lateinit var etLegalName: EditText
    private lateinit var etLegalCode: EditText
    private lateinit var btnNext: Button
    private lateinit var tvUserProtocol: TextView
    private lateinit var tvPrivacyProtocol: TextView
    private lateinit var llProtocol: LinearLayout
    private lateinit var cbProtocol: CheckBox
    private lateinit var legalRegisterPresenter: LegalRegisterPresenter

    override fun initLayout(): Int {
        return R.layout.user_activity_legal_register
    }

    override fun findView() {
        tvTitle = findViewById<View>(R.id.tv_title) as TextView
        ivBack = findViewById<View>(R.id.iv_left) as ImageView
        tvLegalType = findViewById<View>(R.id.tv_legalType) as TextView
        etCompanyName = findViewById<View>(R.id.et_companyName) as EditText
        etCompanyCode = findViewById<View>(R.id.et_companyCode) as EditText
        etLegalName = findViewById<View>(R.id.et_legalName) as EditText
        etLegalCode = findViewById<View>(R.id.et_legalCode) as EditText
        btnNext = findViewById<View>(R.id.btn_next) as Button
        // These four use the typed findViewById with a non-null assertion, so a missing id throws
        // a NullPointerException here.
        tvUserProtocol = findViewById(R.id.tv_user)!!
        tvPrivacyProtocol = findViewById(R.id.tv_privacy)!!
        llProtocol = findViewById(R.id.ll_protocol)!!
        cbProtocol = findViewById(R.id.cb_protocol)!!
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitle.text = "法人注册"
        // The presenter holds this activity as the target for the registration result callbacks.
        legalRegisterPresenter = LegalRegisterPresenter(this)
    }

    override fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }

        tvLegalType.setOnClickListener {
            // A new dialog is created on every tap; the callback is attached after show, and the
            // dialog reports the selection back through chooseItemClick.
            val dialog = LegalRegisterChooseLegalTypeDialog()
            dialog.show(supportFragmentManager, "legalType")
            dialog.setOnChooseItemClick(this)
        }

        // All four fields share this activity as their watcher, which drives afterTextChanged.
        etCompanyName.addTextChangedListener(this)
        etCompanyCode.addTextChangedListener(this)
        etLegalName.addTextChangedListener(this)
        etLegalCode.addTextChangedListener(this)

        btnNext.setOnClickListener {
            verifyLegalRegisterInfo()
        }

        tvUserProtocol.setOnClickListener {
            startActivity(ProtocolActivity.sIntentForProtocolActivity(this, "UserProtocol"))
        }
        tvPrivacyProtocol.setOnClickListener {
            BaseWebActivity.start(this, "用户隐私协议", "https://app.citizen-portal.example:10002/views/impower.html")
        }
    }

    /**
     * Returns true only when all four fields are non-empty; whitespace-only input counts as filled
     * because the text is not trimmed.
     */
    private fun checkApiParam(): Boolean {
        if (TextUtils.isEmpty(etCompanyName.text.toString())) {
            return false
        }
        if (TextUtils.isEmpty(etCompanyCode.text.toString())) {
            return false
        }
        if (TextUtils.isEmpty(etLegalName.text.toString())) {
            return false
        }
        if (TextUtils.isEmpty(etLegalCode.text.toString())) {
            return false
        }
        return true
    }

    private fun verifyLegalRegisterInfo() {
        // The arguments are, in order, legal name, legal code, company name, company code, a fixed
        // source string and the selected type code; the object is only sent if both checks below
        // pass.
        val legalRegisterAuthInfo = LegalRegisterAuthInfo(
                etLegalName.text.toString(),
                etLegalCode.text.toString(),
                etCompanyName.text.toString(),
                etCompanyCode.text.toString(),
                "wjgongshang",
                legalType)

        // The ID format check runs before the protocol check, so an invalid ID shows its toast
        // even when the box is unchecked.
        if (!RegExUtil.isIdentity(etLegalCode.text.toString())) {
            Tools.showToast("请输入正确格式的身份证号")
            return
        }
        if (cbProtocol.isChecked) {
            // The progress dialog opened here is closed in whichever presenter callback fires.
            showDialog("校验中")
            legalRegisterPresenter.legalRegister(legalRegisterAuthInfo)
        } else {
            Tools.showToast("请先阅读并同意注册协议")
        }


    }

    override fun onLegalRegisterSuccess(bizNo: String?) {
        dismissDialog()

        // The business number, which may be null, is passed with the "LegalRegister" source tag to
        // the captcha screen.
        startActivity(ImgCaptchaVerifyActivity.sIntentForImgCaptchaVerifyActivity(this, "LegalRegister", bizNo))
    }

    override fun onLegalRegisterAuthFail(err: String?) {
        dismissDialog()

        // err is null when the failure came with no ErrorMessage.
        Tools.showToast(err)
    }
}
