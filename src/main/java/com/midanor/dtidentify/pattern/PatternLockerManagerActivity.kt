/*
 * Settings screen for the gesture lock, with switches for turning the pattern on or off and for
 * track display. The track and modify rows are shown only while pattern auth is enabled. Every
 * onResume rereads the state from SharedPreferences, so the switches show whatever the auth or set
 * screens changed before returning. Turning the lock off goes through PatternLockerAuthActivity
 * with TURN_OFF_PATTERN_AUTH and turning it on opens PatternLockerSetActivity. Modifying the
 * pattern goes through the auth screen with RESET_PATTERN_AUTH.
 */
package com.midanor.dtidentify.pattern

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.midanor.dtbase.base.BaseActivity
import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtidentify.R
import com.midanor.dtidentify.controller.IdentifyController

/**
 * @description 手势密码管理
 */
class PatternLockerManagerActivity : BaseActivity() {

    private lateinit var tvTitle: TextView
    private lateinit var cbPattern: CheckBox
    private lateinit var cbTrack: CheckBox
    private lateinit var llTrack: LinearLayout
    private lateinit var llModify: LinearLayout
    private lateinit var vTrack: View
    private lateinit var vModify: View
    private var identifyController : IdentifyController ?= null

    override fun initLayout(): Int {
        return R.layout.dtidentify_activity_pattern_locker_manager
    }

    override fun findView() {
        tvTitle = findViewById(R.id.tv_title)!!
        cbPattern = findViewById(R.id.cb_pattern)!!
        cbTrack = findViewById(R.id.cb_track)!!
        llTrack = findViewById(R.id.ll_track)!!
        llModify = findViewById(R.id.ll_modify)!!
        vTrack = findViewById(R.id.v_track)!!
        vModify = findViewById(R.id.v_modify)!!
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitle.text = "手势密码"
    }

    override fun onResume() {
        super.onResume()
        identifyController = IdentifyController(this)
        cbTrack.isChecked = SharedPreferencesUtil.getPatternTrack()
        cbPattern.isChecked = SharedPreferencesUtil.getPatternAuth()
        // These four lines show or hide the track and modify rows, and their views, together, so
        // none of them appear while no pattern is set.
        vTrack.visibility = if (SharedPreferencesUtil.getPatternAuth()) View.VISIBLE else View.GONE
        vModify.visibility = if (SharedPreferencesUtil.getPatternAuth()) View.VISIBLE else View.GONE
        llTrack.visibility = if (SharedPreferencesUtil.getPatternAuth()) View.VISIBLE else View.GONE
        llModify.visibility = if (SharedPreferencesUtil.getPatternAuth()) View.VISIBLE else View.GONE
   }

    override fun initListener() {
        findViewById<View>(R.id.iv_left)!!.setOnClickListener {
            finish()
        }
        llModify.setOnClickListener {
            startActivity(PatternLockerAuthActivity.intentForPatternLockerAuthActivity(this, PatternLockerAuthActivity.RESET_PATTERN_AUTH))
        }
        // Unlike the pattern switch, this one saves its new value at once, with no check first.
        cbTrack.setOnCheckedChangeListener { _,isChecked ->
            SharedPreferencesUtil.putPatternTrack(isChecked)
        }
        cbPattern.setOnClickListener {
            // Clicking a CheckBox has already toggled it, so this line puts back the old state.
            // The box changes only when onResume rereads the saved setting after the opened screen
            // finishes.
            cbPattern.isChecked = !cbPattern.isChecked
            // Checked here means the pattern is currently on, so the user is asking to turn it off
            // and must verify first; otherwise a new pattern is set.
            if(cbPattern.isChecked) {
                startActivity(PatternLockerAuthActivity.intentForPatternLockerAuthActivity(this, PatternLockerAuthActivity.TURN_OFF_PATTERN_AUTH))
            } else {
                startActivity(PatternLockerSetActivity.intentForPatternLockerSetActivity(this, "PatternSet"))
            }
        }
    }
}
