/*
 * Lets a user coming from a third-party login confirm a phone number with a captcha and then
 * finish registration. The open id comes from the launching intent's extras and is sent, along
 * with the phone, the captcha and two device ids, to RegisterByThirdPresenter. The presenter
 * reports back through the IRegisterByThirdPresenter callbacks that this activity implements. On
 * success the login is stored, and the user goes to password setup for a new registration or to
 * the main screen otherwise.
 */
package com.midanor.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.midanor.dtbase.base.BaseActivity
import com.midanor.dtbase.base.BaseApplication
import com.midanor.dtbase.common.GlobalConstant
import com.midanor.dtbase.utils.DeviceUuidUtil
import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtbase.utils.Tools
import com.midanor.dtdataengine.bean.CommonInfo
import com.midanor.dtdataengine.bean.LoginInfo
import com.midanor.dtdataengine.body.ThirdRegister
import com.midanor.statistics.DtStatistic
import com.midanor.user.R
import com.midanor.user.util.CountDownTimer
import com.midanor.user.util.RegexUtil

class RegisterByThirdActivity : BaseActivity(), TextWatcher, RegisterByThirdPresenter.IRegisterByThirdPresenter {

    private var ivBack: ImageView? = null

    private var tvTitle: TextView? = null

    private var etPhone: EditText? = null

    private var etCaptcha: EditText? = null

    private var btnCaptcha: AppCompatButton? = null

    private var tvCommit: TextView? = null

    /**
     * Read from the OPEN_ID extra in initView; it stays null when the extra is absent and is then
     * sent as null in the registration body.
     */
    private var openId: String? = null
    private var registerByThirdPresenter: RegisterByThirdPresenter? = null

    override fun initLayout(): Int {
        return R.layout.user_activity_register_by_third
    }

    override fun findView() {
        ivBack = findViewById(R.id.iv_left)
        tvTitle = findViewById(R.id.tv_title)
        etPhone = findViewById(R.id.et_input_phone)
        etCaptcha = findViewById(R.id.et_input_verification)
        btnCaptcha = findViewById(R.id.btn_getCaptcha)
        tvCommit = findViewById(R.id.tv_commit)
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitle?.text = "手机号验证"
        openId = intent?.extras?.getString(OPEN_ID)
        // The presenter keeps this activity as its callback target; until this line runs, the safe
        // calls in fetchCaptcha and thirdRegister do nothing.
        registerByThirdPresenter = RegisterByThirdPresenter(this)
    }

    override fun initListener() {
        etCaptcha?.addTextChangedListener(this)
        etPhone?.addTextChangedListener(this)
        btnCaptcha?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                fetchCaptcha()
            }
        })

        tvCommit?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                thirdRegister()
            }
        })

        ivBack?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    private fun fetchCaptcha() {
        val phone = etPhone?.text.toString()
        // Only a number accepted by RegexUtil.isPhoneNumber starts a request; anything else just
        // shows a toast, so no countdown starts.
        if(RegexUtil.isPhoneNumber(phone)) {
            registerByThirdPresenter?.fetchCaptcha(phone)
        }else{
            Tools.showToast("请输入正确的手机号码")
        }
    }

    /**
     * Builds the body from both device identifiers, the typed captcha and phone, and the stored
     * open id; the commit button, enabled by afterTextChanged, is the only gate before this runs.
     */
    private fun thirdRegister() {
        val deviceUuidUtil = DeviceUuidUtil(this)
        val thirdRegister = ThirdRegister()
        thirdRegister.phoneDeviceId = deviceUuidUtil.uuid
        thirdRegister.aliDeviceId = BaseApplication.sDeviceId
        thirdRegister.captcha = etCaptcha?.text.toString()
        thirdRegister.mobile = etPhone?.text.toString()
        thirdRegister.openId = openId
        registerByThirdPresenter?.registerByThird(thirdRegister)
    }


    /**
     * Both fields share this listener, so an edit to either one re-evaluates the button: phone
     * "138" with an empty captcha keeps it disabled, and typing one captcha character enables it.
     */
    override fun afterTextChanged(s: Editable?) {
        tvCommit?.let {
            it.isEnabled = etCaptcha?.text.toString().length > 0 && etPhone?.text.toString().length > 0
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun onFetchCaptchaSuccess(commonInfo: CommonInfo?) {
        // Starts only once the server accepts the request, with a 60 000 ms total and a 1 000 ms
        // step bound to the captcha button.
        CountDownTimer(btnCaptcha, 60 * 1000L, 1000L).start()
    }

    override fun onFetchCaptchaFail(err: String?) {
        Tools.showToast(err)
    }

    override fun onRegisterByThirdSuccess(loginInfo: LoginInfo?) {
        loginInfo?.let {
            SharedPreferencesUtil.savaLoginInfo(loginInfo)
//            提交统计接口用户登录数据
            DtStatistic.login(loginInfo.data!!.userid, GlobalConstant.DEFAULT_CITY_CODE, null)
            BaseApplication.sInstance.setDatabase()
            // A new registration opens password setup and passes it the response's user id as the
            // extra; an existing account gets a toast and is routed to the main screen.
            if (loginInfo.data.isNewRegister) {
                startActivity(RegisterByThirdSetPwdActivity.sIntentForRegisterByThirdSetPwdActivity(this, loginInfo.data.userid))
            } else {
                Tools.showToast("登录成功")
                ARouter.getInstance().build("/app/MainActivity").navigation()
            }
            // Runs in both branches, after the login info has been saved; the presenter ignores
            // its outcome.
            registerByThirdPresenter?.addPointsByLogin()
        }
    }

    override fun onRegisterByThirdFail(err: String?) {
        Tools.showToast(err)
    }

    companion object {
        const val CHANNEL = "Channel"
        const val OPEN_ID = "OpenId"
        /**
         * Copies every extra from the bundle, so callers put the open id under OPEN_ID for
         * initView to read.
         */
        fun sIntentForRegisterByThirdActivity(context: Context, bundle: Bundle): Intent {
            val intent = Intent(context, RegisterByThirdActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }
}
