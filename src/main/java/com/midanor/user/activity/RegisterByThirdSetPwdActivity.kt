/*
 * Asks a newly registered third-party user to set a password before entering the app. The
 * identifier arrives as the OPEN_ID extra. The finish button turns on once the trimmed input is
 * non-empty, and a click sends the password only if RegExUtil.isPWD accepts it.
 * RegisterByThirdSetPwdPresenter reports the result through the callbacks here, and success routes
 * to the main screen and closes this activity.
 */
package com.midanor.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.midanor.dtbase.base.BaseActivity
import com.midanor.dtbase.utils.RegExUtil
import com.midanor.dtbase.utils.Tools
import com.midanor.dtdataengine.bean.CommonInfo
import com.midanor.dtdataengine.body.SetThirdRegisterPwd
import com.midanor.user.R

class RegisterByThirdSetPwdActivity : BaseActivity(), TextWatcher, View.OnClickListener,RegisterByThirdSetPwdPresenter.IRegisterByThirdSetPwdPresenter {


    /**
     * These lateinit fields throw if read before findView and initView assign them, so listeners
     * and callbacks depend on those running first.
     */
    private lateinit var ivBack: ImageView

    private lateinit var tvTitle: TextView

    private lateinit var etSetPwd: EditText

    private lateinit var ivPwd: ImageView

    private lateinit var btnFinish: Button

    private lateinit var openId: String

    private lateinit var registerByThirdSetPwdPresenter: RegisterByThirdSetPwdPresenter

    override fun initLayout(): Int {
        return R.layout.user_activity_register_by_third_set_pwd
    }

    override fun findView() {
        ivBack = findViewById(R.id.iv_left)!!
        tvTitle = findViewById(R.id.tv_title)!!
        etSetPwd = findViewById(R.id.et_setPwd)!!
        ivPwd = findViewById(R.id.iv_setPwd)!!
        btnFinish = findViewById(R.id.btn_finish)!!

    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitle.text = "设置密码"
        // The back arrow is hidden to match the empty onBackPressed.
        ivBack.visibility = View.GONE
        // If the extra is missing, toString turns the null into the text "null" instead of
        // failing.
        openId = intent.getStringExtra(OPEN_ID).toString()
        registerByThirdSetPwdPresenter = RegisterByThirdSetPwdPresenter(this)
    }

    override fun initListener() {
        ivPwd.setOnClickListener(this)
        btnFinish.setOnClickListener(this)
        etSetPwd.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable?) {
        val pwd = etSetPwd.text.toString().trim()
        btnFinish.isEnabled = !Tools.isEmpty(pwd)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_setPwd -> {
                // A selected icon means the password is currently shown, so a tap on a selected
                // icon switches back to masked input; the flag then flips to match the new state.
                etSetPwd.inputType = if (ivPwd.isSelected) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                ivPwd.isSelected = !ivPwd.isSelected
                // Changing the input type resets the cursor, so it is moved back to the end of the
                // text.
                etSetPwd.setSelection(etSetPwd.text.length)
            }

            R.id.btn_finish -> {
                // The input is trimmed, so "  abc12345 " is checked and sent as "abc12345".
                val pwd = etSetPwd.text.toString().trim()
                if (RegExUtil.isPWD(pwd)) {
                    val setThirdRegisterPwd = SetThirdRegisterPwd()
                    setThirdRegisterPwd.openId = openId
                    setThirdRegisterPwd.password = pwd
                    registerByThirdSetPwdPresenter.setPwd(setThirdRegisterPwd)
                } else {
                    Tools.showToast("请输入8-16位数字、字母或符号的组合")
                }
            }
        }
    }

    // Back navigation is disabled until a password has been set
    override fun onBackPressed() {
        
    }

    override fun onSetPwdSuccess(commonInfo: CommonInfo?) {
        Tools.showToast("设置成功")
        ARouter.getInstance().build("/app/MainActivity").navigation()
        // Finishing removes this screen from the stack, so the main screen cannot return to it.
        finish()
    }

    override fun onSetPwdFail(err: String?) {
        Tools.showToast(err)
    }

    companion object {
        const val OPEN_ID = "OpenId"
        fun sIntentForRegisterByThirdSetPwdActivity(context: Context, openId: String): Intent {
            val intent = Intent(context, RegisterByThirdSetPwdActivity::class.java)
            intent.putExtra(OPEN_ID, openId)
            return intent
        }
    }


}
