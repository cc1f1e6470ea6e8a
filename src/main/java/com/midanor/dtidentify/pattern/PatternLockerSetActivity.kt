/*
 * Runs a two-step screen for setting a gesture pattern: the lock view reports each finished
 * drawing to onPatternComplete, which picks a Status, and updateStatus shows that status's tip and
 * drives the lock view and indicator. The first accepted drawing is held in chosenPattern until a
 * matching second drawing confirms it. A match saves the pattern's hash and auth flags, then
 * closes the screen. The right-hand label clears the held drawing so the flow restarts.
 */
package com.midanor.dtidentify.pattern

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.midanor.dtbase.base.BaseActivity
import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtidentify.R
import com.midanor.dtidentify.controller.IdentifyController
import com.midanor.dtidentify.pattern.widget.ACache
import com.midanor.dtidentify.pattern.widget.LockPatternIndicator
import com.midanor.dtidentify.pattern.widget.LockPatternUtil
import com.midanor.dtidentify.pattern.widget.LockPatternView
import com.midanor.dtidentify.pattern.widget.LockPatternView.Cell

class PatternLockerSetActivity : BaseActivity(), LockPatternView.OnPatternListener {

    /**
     * Delay handed to the lock view's postClearPatternRunnable, so a mismatched confirm drawing
     * stays shown in error mode for this long before it is cleared.
     */
    private val DELAYTIME = 600L

    /**
     * Null until a first drawing of four or more cells is accepted; any drawing made while it is
     * non-null is treated as a confirm attempt.
     */
    private var chosenPattern: List<Cell>? = null
    private var identifyController: IdentifyController? = null
    private lateinit var tvTitle: TextView
    private lateinit var tvTip: TextView
    private lateinit var tvRight: TextView
    private lateinit var patternIndicatorView: LockPatternIndicator
    private lateinit var patternLockerView: LockPatternView
    /**
     * Taken from the launching intent; saveChosenPattern checks it against PATTERN_SET to decide
     * which extra flags to write.
     */
    private var page: String? = null

    /**
     * Each status pairs the tip text resource with its colour resource, and updateStatus applies
     * both to tvTip.
     */
    enum class Status(val strId: Int, val colorId: Int) {
        DEFAULT(R.string.create_gesture_default, R.color.grey_9e9e9e),
        CORRECT(R.string.create_gesture_correct, R.color.grey_9e9e9e),
        LESS_ERROR(R.string.create_gesture_less_error, R.color.red_f43a3a),
        CONFIRM_ERROR(R.string.create_gesture_confirm_error, R.color.red_f43a3a),
        CONFIRM_CORRECT(R.string.create_gesture_confirm_correct, R.color.grey_9e9e9e)
    }

    companion object {
        private const val PAGE = "page"
        const val PATTERN_SET = "PatternSet"
        const val PATTERN_CHANGE = "PatternChange"
        /**
         * Sets the page extra that initView reads back into page.
         */
        fun intentForPatternLockerSetActivity(context: Context, page: String): Intent {
            val intent = Intent(context, PatternLockerSetActivity::class.java)
            intent.putExtra(PAGE, page)
            return intent
        }
    }

    override fun initLayout(): Int {
        return R.layout.dtidentify_activity_pattern_locker_set
    }

    override fun findView() {
        tvTitle = findViewById<View>(R.id.tv_title) as TextView
        tvTip = findViewById<View>(R.id.tv_tip) as TextView
        tvRight = findViewById<View>(R.id.tv_right) as TextView
        patternLockerView = findViewById<View>(R.id.pattern_lock_view) as LockPatternView
        patternIndicatorView = findViewById<View>(R.id.pattern_indicator_view) as LockPatternIndicator
    }

    override fun onResume() {
        super.onResume()
        identifyController = IdentifyController(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvRight.text = "重设"
        tvRight.setTextColor(Color.parseColor("#0078D7"))
        tvTitle.text = "设置手势密码"
        page = intent.getStringExtra(PAGE)
    }

    override fun initListener() {
        patternLockerView.setOnPatternListener(this)
        findViewById<View>(R.id.iv_left)!!.setOnClickListener {
            finish()
        }
        // Clearing chosenPattern makes the next drawing count as a first drawing again, and the
        // indicator and tip return to their default state.
        tvRight.setOnClickListener {
            chosenPattern = null
            patternIndicatorView.setDefaultIndicator()
            tvTip.setText(Status.DEFAULT.strId)
            tvTip.setTextColor(resources.getColor(Status.DEFAULT.colorId))
        }
    }

    override fun onPatternStart() {
        // Cancels any clear still pending from a confirm error, so it cannot wipe the drawing the
        // user has just started.
        patternLockerView.removePostClearPatternRunnable()
        patternLockerView.setPattern(LockPatternView.DisplayMode.DEFAULT)
    }

    // The first drawing records the pattern, the second one has to repeat it to confirm.
    override fun onPatternComplete(pattern: List<Cell>) {
        // For example, a first drawing of 3 cells gives LESS_ERROR and leaves chosenPattern null,
        // while a drawing of 5 cells is kept and shows CORRECT.
        if (chosenPattern == null && pattern.size >= 4) {
            tvRight.visibility = View.VISIBLE
            // Keeps a separate ArrayList copy rather than the list reference passed in by the
            // view.
            chosenPattern = ArrayList(pattern)
            updateStatus(Status.CORRECT, pattern)
        } else if (chosenPattern == null && pattern.size < 4) {
            updateStatus(Status.LESS_ERROR, pattern)
        } else if (chosenPattern != null) {
            // Kotlin list equality compares cells in order, so the same cells drawn in a different
            // order fail to confirm.
            if (chosenPattern == pattern) {
                updateStatus(Status.CONFIRM_CORRECT, pattern)
            } else {
                updateStatus(Status.CONFIRM_ERROR, pattern)
            }
        }
    }

    /**
     * The tip is updated first for every status, and then each branch sets how the lock view
     * displays.
     */
    private fun updateStatus(status: Status, pattern: List<Cell>) {
        tvTip.setTextColor(resources.getColor(status.colorId))
        tvTip.setText(status.strId)
        when (status) {
            Status.DEFAULT -> {
                patternLockerView.setPattern(LockPatternView.DisplayMode.DEFAULT)
            }
            Status.CORRECT -> {
                updateLockPatternIndicator()
                patternLockerView.setPattern(LockPatternView.DisplayMode.DEFAULT)
            }
            Status.LESS_ERROR -> {
                patternLockerView.setPattern(LockPatternView.DisplayMode.DEFAULT)
            }
            Status.CONFIRM_CORRECT -> {
                // The save runs before setLockPatternSuccess, which closes the activity.
                saveChosenPattern(pattern)
                patternLockerView.setPattern(LockPatternView.DisplayMode.DEFAULT)
                setLockPatternSuccess()
            }
            Status.CONFIRM_ERROR -> {
                // chosenPattern is left unchanged here, so the user can try the confirm drawing
                // again.
                patternLockerView.setPattern(LockPatternView.DisplayMode.ERROR)
                patternLockerView.postClearPatternRunnable(DELAYTIME)
            }
        }
    }

    private fun updateLockPatternIndicator() {
        if (chosenPattern == null) return
        patternIndicatorView.setIndicator(chosenPattern)
    }

    private fun setLockPatternSuccess() {
        Toast.makeText(this, "手势设置成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun saveChosenPattern(cells: List<Cell>) {
        // The hash is stored under a key that includes the user id, so each user has a separate
        // entry.
        val bytes = LockPatternUtil.patternToHash(cells)
        ACache.get(this).put("PatternPwd" + SharedPreferencesUtil.getUserId(), bytes)
        SharedPreferencesUtil.putPatternAuth(true)
        // Only the initial set flow turns on tracking, and it also enables app and data auth, but
        // only when fingerprint auth is off. A change flow updates just the hash and the pattern
        // auth flag.
        if (page == PATTERN_SET) {
            SharedPreferencesUtil.putPatternTrack(true)
            if (!SharedPreferencesUtil.getFingerprintAuth()) {
                SharedPreferencesUtil.putAppAuth(true)
                SharedPreferencesUtil.putDataAuth(true)
            }
        }
    }
}
