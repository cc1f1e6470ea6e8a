/*
 * Checks a drawn gesture pattern against the one cached for the current user, then acts on the
 * result according to the Page extra the caller passed. Each completed pattern from
 * LockPatternView goes through onPatternComplete to updateStatus. A wrong pattern counts down the
 * remaining tries, which are kept in SharedPreferences under PatternAuthTimes; a correct one runs
 * authLockPatternSuccess. When the tries run out, the pattern setting and the user are cleared,
 * and a dialog sends the user through onLogin to the login route. The forgot-pattern link reaches
 * the same route through its own dialog.
 */
package com.midanor.dtidentify.pattern

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.midanor.dtbase.base.BaseActivity
import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtbase.utils.Tools
import com.midanor.dtidentify.R
import com.midanor.dtidentify.controller.IdentifyController
import com.midanor.dtidentify.pattern.widget.ACache
import com.midanor.dtidentify.pattern.widget.LockPatternUtil
import com.midanor.dtidentify.pattern.widget.LockPatternView

class PatternLockerAuthActivity : BaseActivity(), LockPatternView.OnPatternListener,
    PatternTipDialog.OnLoginListener,
    PatternForgotTipDialog.OnForgotDialogListener {
    /**
     * Remaining tries. The value 5 holds only until initView replaces it with the saved count, so
     * the limit carries over between visits to this screen.
     */
    private var maxAuthTimes: Int = 5

    private lateinit var tvTitle: TextView
    private lateinit var tvTip: TextView
    private lateinit var tvLogin: TextView
    private lateinit var patternLockerView: LockPatternView
    /**
     * Saved pattern bytes for the current user, read once in initView; checkPattern compares the
     * drawn cells against them.
     */
    private var pwdPattern: ByteArray? = null

    private var patternTipDialog: PatternTipDialog ?= null
    private var patternForgotTipDialog: PatternForgotTipDialog? = null
    private var identifyController: IdentifyController? = null
    private var page: String? = null
    override fun initLayout(): Int {
        return R.layout.dtidentify_activity_pattern_locker_auth
    }

    override fun findView() {
        tvTitle = findViewById(R.id.tv_title)!!
        tvTip = findViewById(R.id.tv_tip)!!
        tvLogin = findViewById(R.id.tv_login)!!
        patternLockerView = findViewById(R.id.pattern_lock_view)!!
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitle.text = "验证手势密码"
        // The key joins a fixed prefix with the user id, so each user has a separate cached
        // pattern.
        pwdPattern = ACache.get(this).getAsBinary("PatternPwd" + SharedPreferencesUtil.getUserId())
        // authLockPatternSuccess uses this to decide what happens after a correct pattern; any
        // other value only closes the screen.
        page = intent.getStringExtra(PAGE)
        maxAuthTimes = SharedPreferencesUtil.getInt("PatternAuthTimes",
            5)
    }

    override fun onResume() {
        super.onResume()
        identifyController = IdentifyController(this)
    }

    override fun initListener() {
        patternLockerView.setOnPatternListener(this)
        findViewById<View>(R.id.iv_left)!!.setOnClickListener {
            finish()
        }
        tvLogin.setOnClickListener {
            showForgotTipDialog()
        }
    }

    private fun showForgotTipDialog() {
        patternForgotTipDialog = PatternForgotTipDialog(mContext, this)
        patternForgotTipDialog?.show()
    }
    override fun onPatternStart() {
        // Cancels a clear still pending from an earlier error so it cannot wipe the pattern now
        // being drawn. The next line then drops the error colouring.
        patternLockerView.removePostClearPatternRunnable()
        patternLockerView.setPattern(LockPatternView.DisplayMode.DEFAULT)
    }

    override fun onPatternComplete(pattern: List<LockPatternView.Cell>) {
        if (LockPatternUtil.checkPattern(pattern, pwdPattern)) {
            // Removes the saved count before updateStatus writes 5 back, so a correct pattern
            // restores the full number of tries.
            SharedPreferencesUtil.clearData("PatternAuthTimes")
            updateStatus(Status.CORRECT, pattern)
        } else {
            updateStatus(Status.ERROR, pattern)
        }
    }

    /**
     * 密码模式更新
     *
     * @param status    当前状态
     * @param pattern   构成密码List
     */
    @SuppressLint("StringFormatMatches")
    private fun updateStatus(status: Status, pattern: List<LockPatternView.Cell?>) {
        when (status) {
            Status.DEFAULT -> {
                patternLockerView.setPattern(LockPatternView.DisplayMode.DEFAULT)
                tvTip.setTextColor(resources.getColor(status.colorId))
                tvTip.text = String.format(resources.getString(status.strId), maxAuthTimes)

            }
            Status.ERROR -> {
                // Example: with 5 left, the first wrong pattern leaves 4, which is saved and shown
                // in the tip; the fifth wrong pattern in a row reaches 0.
                maxAuthTimes -= 1
                patternLockerView.setPattern(LockPatternView.DisplayMode.ERROR)
                //自动延迟后清除错误密码
                patternLockerView.postClearPatternRunnable(DELAY_TIME)
                // At zero the pattern setting and the user data are cleared before the dialog
                // appears, so leaving through the dialog leads to a fresh login.
                if (maxAuthTimes == 0) {
                    SharedPreferencesUtil.clearPatternAuth()
                    SharedPreferencesUtil.clearUser()
                    patternTipDialog = PatternTipDialog(this, this)
                    patternTipDialog?.show()
                } else {
                    // Saving the count here lets the countdown survive leaving and reopening the
                    // screen.
                    SharedPreferencesUtil.putInt("PatternAuthTimes", maxAuthTimes)
                    tvTip.setTextColor(resources.getColor(status.colorId))
                    tvTip.text = String.format(resources.getString(status.strId), maxAuthTimes)
                }
            }
            Status.CORRECT -> {
                patternLockerView.setPattern(LockPatternView.DisplayMode.DEFAULT)
                SharedPreferencesUtil.putInt("PatternAuthTimes", 5)
                Tools.showToast("手势验证成功")
                authLockPatternSuccess()
            }
        }
    }

    /**
     * Called from the lockout dialog. It clears the pattern setting again, opens the login route
     * with a reason string, and then closes this screen.
     */
    override fun onLogin() {
        patternTipDialog?.dismiss()
        SharedPreferencesUtil.clearPatternAuth()
        ARouter.getInstance().build("/user/LoginActivity").withString("patternLockFail", "忘记手势密码").navigation()
        finish()
    }

    /**
     * Same navigation as onLogin, but reached from the forgot-pattern dialog without any failed
     * tries.
     */
    override fun onForgotLogin() {
        patternForgotTipDialog?.dismiss()
        SharedPreferencesUtil.clearPatternAuth()
        ARouter.getInstance().build("/user/LoginActivity").withString("patternLockFail", "忘记手势密码").navigation()
        finish()
    }

    override fun onForgotCancel() {
        patternForgotTipDialog?.dismiss()
    }

    /**
     * 验证成功后操作
     */
    private fun authLockPatternSuccess() {
        when (page) {
            // Changing the pattern first requires proving the current one; the set screen opens in
            // change mode.
            RESET_PATTERN_AUTH -> {
                startActivity(PatternLockerSetActivity.intentForPatternLockerSetActivity(this, "PatternChange"))
            }
            TURN_OFF_PATTERN_AUTH -> {
                SharedPreferencesUtil.clearPatternAuth()
                // If fingerprint auth is also off, nothing else guards the app or its data, so
                // both flags are switched off along with the pattern.
                if (!SharedPreferencesUtil.getFingerprintAuth()) {
                    SharedPreferencesUtil.putAppAuth(false)
                    SharedPreferencesUtil.putDataAuth(false)
                }
            }
        }
        // Runs for every page value, so this screen closes after any successful check.
        finish()
    }

    /**
     * 状态
     */
    enum class Status (
            val strId: Int,
            val colorId: Int) {
        // 默认的状态，刚开始的时候（初始化状态）
        DEFAULT(R.string.auth_gesture_default, R.color.grey_9e9e9e), 
        CORRECT(R.string.auth_gesture_correct, R.color.grey_9e9e9e), 
        ERROR(R.string.auth_gesture_error, R.color.red_f43a3a)
    }

    companion object {
        /**
         * Milliseconds the red error pattern stays visible before it is cleared.
         */
        const val DELAY_TIME = 600L

        const val PAGE = "Page"
        const val RESET_PATTERN_AUTH = "ResetPatternAuth"
        const val TURN_OFF_PATTERN_AUTH = "TurnOffPattern"
        const val AUTH_TIME = "AuthTimes"

        /**
         * The manager screen passes RESET_PATTERN_AUTH or TURN_OFF_PATTERN_AUTH here; the value is
         * stored in the PAGE extra that initView reads.
         */
        fun intentForPatternLockerAuthActivity(context: Context, pageValue: String): Intent {
            return Intent(context, PatternLockerAuthActivity::class.java).apply {
                putExtra(PAGE, pageValue)
            }
        }
    }
}
