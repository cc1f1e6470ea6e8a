/*
 * Shows a fixed success layout; its only wiring is a listener on the next button, and the back key
 * is swallowed.
 */
package com.midanor.user.legal

import android.os.Bundle
import android.widget.Button

import com.midanor.dtbase.base.BaseActivity
import com.midanor.user.R

class LegalRegisterSuccessActivity : BaseActivity() {

    override fun initLayout(): Int {
        return R.layout.user_activity_legal_register_success
    }

    override fun findView() {

    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initListener() {
        var btnNext: Button = findViewById(R.id.btn_next)!!
        btnNext.setOnClickListener {

        }
    }

    /**
     * Because super is not called, the back key does not close this screen.
     */
    override fun onBackPressed() {

    }
}
