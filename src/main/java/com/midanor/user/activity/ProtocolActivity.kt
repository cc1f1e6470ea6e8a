/*
 * Fills a title and agreement text from the "type" extra in initView, using the views looked up in
 * findView, and closes on the back arrow. sIntentForProtocolActivity builds the Intent that
 * carries that extra.
 */
package com.midanor.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.midanor.dtbase.base.BaseActivity
import com.midanor.user.R

/**
 * Shows one of the app's agreements. The extra "type" names it; "UserProtocol" is the user
 * registration agreement, the only one the screens open.
 */
class ProtocolActivity : BaseActivity() {

    private lateinit var ivLeft: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvProtocol: TextView

    override fun initLayout(): Int {
        return R.layout.user_activity_protocol
    }

    override fun findView() {
        // !! throws at once if the layout lacks one of these ids, instead of failing later on
        // first use.
        ivLeft = findViewById(R.id.iv_left)!!
        tvTitle = findViewById(R.id.tv_title)!!
        tvProtocol = findViewById(R.id.tv_protocol)!!
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra is null and takes the else branch.
        when (intent.getStringExtra(EXTRA_TYPE)) {
            TYPE_USER -> {
                tvTitle.text = getString(R.string.user_protocol_user_title)
                tvProtocol.text = getString(R.string.user_protocol_user_content)
            }
            else -> {
                // An unknown type has no text of its own, so nothing is shown rather than the
                // wrong agreement.
                tvTitle.text = getString(R.string.user_protocol_title)
                tvProtocol.text = ""
            }
        }
    }

    override fun initListener() {
        // The left arrow acts as the screen's back button.
        ivLeft.setOnClickListener { finish() }
    }

    companion object {
        private const val EXTRA_TYPE = "type"
        private const val TYPE_USER = "UserProtocol"

        /**
         * Passing "UserProtocol" opens the registration agreement; any other string opens the
         * screen with the general title and no text.
         */
        fun sIntentForProtocolActivity(context: Context, type: String): Intent {
            val intent = Intent(context, ProtocolActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            return intent
        }
    }
}
