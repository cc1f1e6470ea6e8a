/*
 * Runs the login screen. Opening it clears any stored user data. The user can then log in as a
 * person or as a legal entity with a phone number and password, or through one of several
 * third-party authorizations. Each login path builds a request body with device identifiers and
 * hands it to LoginController, which reports back through loginSuccess. Third-party codes arrive
 * in three ways: a static field read in onResume, an SDK callback, or a broadcast caught by the
 * inner receiver; all of them end in thirdLogin. Two flags, set from extras that ARouter injects,
 * decide whether a back press or a successful login opens the main route or simply returns a
 * result code.
 */
package com.midanor.user.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.base.BaseWebActivity;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.ThirdLogin;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.body.kt.LegalLogin;
import com.midanor.statistics.DtStatistic;
import com.midanor.user.R;
import com.midanor.user.controller.LoginController;
import com.midanor.user.legal.LegalRegisterActivity;
import com.midanor.user.util.RegexUtil;
import com.szgov.oauth.AuthResponse;
import com.szgov.oauth.ISzdApi;
import com.szgov.oauth.RequestCallback;
import com.szgov.oauth.SzdApiFactory;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

@Route(path = "/user/LoginActivity")
public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * 是否是验证token过期，然后返回到登录页面
     */
    @Autowired(name = "tokenExpired")
    String tip;

    /***
     * 是否是图形验证失败，需要重新登录
     */
    @Autowired(name = "patternLockFail")
    String pattern;


    private EditText mEtPwd;
    private Button mBtnLogin;
    private EditText mEtAccount;
    private RelativeLayout mRlLogin;
    private ImageView mIvClose;
    private TextView mTvRegister;
    private TextView mTvForgotPwd;
    private ImageView mIvSetPwd;
    private RadioButton mRbLegal;
    private RadioButton mRbPerson;
    private RadioGroup mRg;
    private View mView;
    private ProgressBar mPb;
    /**
     * Set in getIntentValue from the injected extras. While either flag is true, both a back press
     * and a successful login open the main route instead of returning a result to the caller.
     */
    private boolean isTokenExpired;
    private boolean isPatternLockFail;

    private TextView mTvWeChatLogin;
    private TextView mTvAlipayLogin;
    private LinearLayout mLlLine;
    private LinearLayout mLlThirdLogin;
    private CheckBox mCbProtocol;
    private TextView mTvUserProtocol;
    private TextView mTvPrivacyProtocol;
    private TextView mTvSuzhoudaoLogin;
    private TextView mTvJiangsuLogin;
    // wechat api
    private IWXAPI mWxApi;
    //wechat code
    public static String WX_CODE;

    /**
     * Created in initView. The public methods legalLogin and personLogin fall back to the
     * no-argument constructor when this field is still null.
     */
    private LoginController mLoginController;
    /**
     * Registered in initView and unregistered in onDestroy. It receives the authorization ticket
     * broadcast from the external app.
     */
    private MyBroadcastReceiver mReceiver;


    @Override
    protected int initLayout() {
        return R.layout.user_activity_login;
    }

    @Override
    protected void findView() {
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mRlLogin = (RelativeLayout) findViewById(R.id.rl_login);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mTvForgotPwd = (TextView) findViewById(R.id.tv_forgotPwd);
        mIvSetPwd = (ImageView) findViewById(R.id.iv_setPwd);
        mRbLegal = (RadioButton) findViewById(R.id.rb_legal);
        mRbPerson = (RadioButton) findViewById(R.id.rb_person);
        mRg = (RadioGroup) findViewById(R.id.rg);
        // These two views are built in code rather than taken from the layout. initAnimationView
        // later sizes them, places them over the login button and adds them to mRlLogin.
        mView = new View(this);
        mPb = new ProgressBar(this);

        mTvWeChatLogin = findViewById(R.id.tv_wechatLogin);
        mTvAlipayLogin = findViewById(R.id.tv_alipayLogin);
        mLlLine = findViewById(R.id.ll_line);
        mLlThirdLogin = findViewById(R.id.ll_login);

        mCbProtocol = findViewById(R.id.cb_protocol);
        mTvUserProtocol = findViewById(R.id.tv_user);
        mTvPrivacyProtocol = findViewById(R.id.tv_privacy);

        mTvSuzhoudaoLogin = findViewById(R.id.tv_suzhoudao);
        mTvJiangsuLogin = findViewById(R.id.tv_jiangsu);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must come first so that tip and pattern already hold the extras when getIntentValue
        // reads them a few lines later.
        ARouter.getInstance().inject(this);

        // Opening this screen logs the user out locally: stored user values, the database and
        // cookies are reset before any login can start.
        clearData(this);//清除用户数据
        BaseApplication.sVerify = false;//初始化验证状态为false
        getIntentValue();//获取intent值
        mLoginController = new LoginController(this);

        // Only the password field gets this filter from Tools; the account field has none.
        mEtPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});

        mReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Action string the external authorization app broadcasts its result with.
        // MyBroadcastReceiver reads the ticket extra from that broadcast.
        intentFilter.addAction("jsscheme.jszwfw.authorized");
        // 苏服务 is another app and answers with this broadcast (required from API 33 on when targeting 34)
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mReceiver,intentFilter);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * 初始化动画提供的view
     */
    private void initAnimationView() {
        // Both views are 42 dp square and share one position: x = button left + half the button
        // width − 24 dp. For example, with the button at x 0, a width of 600 px and 1 dp = 3 px, x
        // = 0 + 300 − 72 = 228 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Tools.dp2px(42), Tools.dp2px(42));
        mView.setBackgroundResource(R.drawable.user_shape_login);
        mView.setLayoutParams(layoutParams);
        mView.setX(mBtnLogin.getX() + mBtnLogin.getWidth() / 2 - Tools.dp2px(24));
        mView.setY(mBtnLogin.getY());

        RelativeLayout.LayoutParams pbParams = new RelativeLayout.LayoutParams(Tools.dp2px(42), Tools.dp2px(42));
        mPb.setLayoutParams(pbParams);
        mPb.setX(mBtnLogin.getX() + mBtnLogin.getWidth() / 2 - Tools.dp2px(24));
        mPb.setY(mBtnLogin.getY());

        // Detaching any earlier attachment first lets this method run more than once; addView
        // throws if the child already has a parent.
        if (mView.getParent() != null) {
            mRlLogin.removeView(mView);
        }

        if (mPb.getParent() != null) {
            mRlLogin.removeView(mPb);
        }

        mRlLogin.addView(mView);
        mRlLogin.addView(mPb);
    }

    /**
     * 获取intent传递参数，tip不为空 isTokenExpired = 是在token过期的情况下，返回到登录页面
     * pattern不为空 isPatternLockFail 是需要之后登录成功进入主页的情况
     */
    private void getIntentValue() {
        // At most one flag is set, and a non-empty tip wins over pattern, so both extras together
        // set only isTokenExpired. Either case also reports a logout to DtStatistic with a null
        // argument.
        if (!Tools.isEmpty(tip)) {
            isTokenExpired = true;
            DtStatistic.Companion.loginOut(null);
        } else if (!Tools.isEmpty(pattern)) {
            isPatternLockFail = true;
            DtStatistic.Companion.loginOut(null);
        }
    }

    /**
     * 清除用户数据，包括数据库，cookie，以及存在于sp里的一些可以标识用户的值
     */
    public static void clearData(Context context) {
        // Static and public, and it needs only a Context. loginSuccess calls setDatabase again
        // after a successful login.
        SharedPreferencesUtil.clearUser();
        BaseApplication.sInstance.setDatabase();
        Tools.removeCookies(context);
    }

    @Override
    protected void initListener() {
        mBtnLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvForgotPwd.setOnClickListener(this);
        mEtPwd.addTextChangedListener(this);
        mEtAccount.addTextChangedListener(this);
        mIvSetPwd.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        // Switching between person and legal mode clears both fields. Through afterTextChanged
        // this also disables the login button. The third-party login row is shown only in person
        // mode.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mEtAccount.setText("");
                mEtPwd.setText("");
                if (mRbPerson.isChecked()) {
                    mLlLine.setVisibility(View.VISIBLE);
                    mLlThirdLogin.setVisibility(View.VISIBLE);
                } else {
                    mLlLine.setVisibility(View.GONE);
                    mLlThirdLogin.setVisibility(View.GONE);
                }
            }
        });

        mTvAlipayLogin.setOnClickListener(this);
        mTvWeChatLogin.setOnClickListener(this);
        mTvUserProtocol.setOnClickListener(this);
        mTvPrivacyProtocol.setOnClickListener(this);
        mTvSuzhoudaoLogin.setOnClickListener(this);
        mTvJiangsuLogin.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // WX_CODE is a static field that is filled outside this class when the WeChat
        // authorization returns. It is used once here and then nulled, so a later resume does not
        // log in again with the same code.
        if (!TextUtils.isEmpty(WX_CODE)) {
            thirdLogin(WX_CODE, "weixin");
            WX_CODE = null;
        }
    }

    /**
     * Sent as the state value of the authorization request. The callback drops any response whose
     * nonce does not equal this value.
     */
    private String suzhoudaoScope = "abcdefg";
    /**
     * Deep link opened when the external authorization app is installed. Its query parameters
     * identify this app, and the result comes back as the broadcast registered in initView.
     */
    private String mUri = "jsscheme://jszwfw/authorized?packageName=智慧吴江&imageIcon=https://app.portal.example:10027/group1/M00/00/1E/Cl4AsWHw6iqEIK5VAAAAAG3B-ts498.jpg?filename=zhwjtp.jpg&type=1&user_package_name=com.midanor.awjgovernment";
    /**
     * Shared end point of the third-party paths. It builds a ThirdLogin body from the device UUID,
     * the global device id, the code and a channel tag ("weixin", "szd" or "jszwfw" in this
     * class), then passes it to the controller.
     */
    public void thirdLogin(String code, String devId) {
        DeviceUuidUtil mDeviceUuidUtil = new DeviceUuidUtil(LoginActivity.this);
        ThirdLogin thirdLogin = new ThirdLogin();
        thirdLogin.setPhoneDeviceId(mDeviceUuidUtil.getUuid());
        thirdLogin.setAliDeviceId(BaseApplication.sDeviceId);
        thirdLogin.setCode(code);
        thirdLogin.setChannel(devId);
        mLoginController.loginByThird(thirdLogin);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both trimmed fields must be non-empty for the button to be enabled; an account of "   "
        // counts as empty. The Editable argument is ignored because both fields share this one
        // watcher.
        if (Tools.isEmpty(mEtAccount.getText().toString().trim())
                || Tools.isEmpty(mEtPwd.getText().toString().trim())) {
            mBtnLogin.setEnabled(false);
        } else {
            mBtnLogin.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            final String pwd = mEtPwd.getText().toString().trim();
            final String phoneNum = mEtAccount.getText().toString().trim();
            // The protocol checkbox is checked before the phone format, so an unchecked box blocks
            // login whatever was typed.
            if (!mCbProtocol.isChecked()) {
                Tools.showToast("请选中注册协议");
                return;
            }
            // Legal-mode login also passes through this check, so its account must be a valid
            // phone number as well.
            if (!RegexUtil.isPhoneNumber(phoneNum)) {
                Tools.showToast("请输入正确的手机号码");
            } else {
                login(pwd, phoneNum);
            }
        } else if (id == R.id.tv_forgotPwd) {
            forgotPwd();
        } else if (id == R.id.tv_register) {
            register();
        } else if (id == R.id.iv_close) {
            onBackPressed();
        } else if (id == R.id.iv_setPwd) {
            // The icon's selected state tracks visibility. If it was selected (text visible), the
            // field switches back to masked password input, and then the state flips. setSelection
            // puts the cursor back at the end after the type change.
            mEtPwd.setInputType(mIvSetPwd.isSelected() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mIvSetPwd.setSelected(!mIvSetPwd.isSelected());
            mEtPwd.setSelection(mEtPwd.getText().length());
        }else if(id == R.id.tv_alipayLogin) {
            loginByAlipay();
        }else if(id == R.id.tv_wechatLogin){
            loginByWechat();
        }else if(id == R.id.tv_user){
            startActivity(ProtocolActivity.Companion.sIntentForProtocolActivity(LoginActivity.this, "UserProtocol"));
        }else if(id==R.id.tv_privacy){
            BaseWebActivity.start(LoginActivity.this, "用户隐私协议", "https://app.portal.example:10002/views/impower.html");
        }
        else if(id==R.id.tv_suzhoudao){
            // A new API object is created and registered on every tap.
            ISzdApi szdApi = SzdApiFactory.createSzdAPI();
            szdApi.registerApp("YOUR_SZD_APP_KEY");
            //判断苏州到是否已安装
            boolean isInstalled = szdApi.isSzdAppInstalled();

            if (isInstalled) {
                //发送授权请求
                szdApi.sendOauthRequest(new RequestCallback() {
                    @Override
                    public void onAuthResponse(AuthResponse response) {
                        // Responses without the nonce sent below are ignored silently. Only status
                        // "0" counts as success, and only then is the auth code passed to
                        // thirdLogin.
                        if (response == null || !suzhoudaoScope.equals(response.getNonce())) {
                            return;
                        }
                        if ("0".equals(response.getStatusCode())) {
                            thirdLogin(response.getAuthCode(), "szd");
                        } else {
                            Tools.showToast("登录失败");
                        }
                    }
                }, "snsapi_userinfo", suzhoudaoScope);
            } else {
                Tools.showToast("未安装苏周到APP");
            }
        }
        else if(id==R.id.tv_jiangsu){
            // The deep link opens only when that package is found among installed packages. The
            // ticket comes back later as a broadcast, not as an activity result.
            if(isAppInstall(LoginActivity.this,"com.eldero.android.jszwfw.activity")){
                Intent intent = new Intent();
                intent.setData(Uri.parse(mUri));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else {
                Tools.showToast("请先安装苏服务APP");
            }
        }

    }

    /**
     * 微信登录
     */
    private void loginByWechat(){
        if (!isWxInstall(this)) {
            Tools.showToast("未安装微信");
        } else {
            // The API object is kept in mWxApi so that onDestroy can unregister and detach it. The
            // resulting code returns through WX_CODE and onResume, not through a callback here.
            mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            mWxApi.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "com.midanor.awjgovernment";
            mWxApi.sendReq(req);
        }
    }

    /**
     * Scans every installed package for the WeChat package name. A null list counts as not
     * installed.
     */
    public static boolean isWxInstall(Context context) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isWxInstall, but the package name is given by the caller; the match is exact
     * and case-sensitive.
     */
    public static boolean isAppInstall(Context context,String packageName) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName2 = packageInfos.get(i).packageName;
                if (packageName2.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 支付宝登录
     */
    private void loginByAlipay(){
        if(isAliPayInstalled(LoginActivity.this)){
            mLoginController.loginAuthByAlipay();
        }else {
            Tools.showToast("未安装支付宝");
        }
    }

    /**
     * Checks for Alipay by asking the package manager whether any activity handles the alipays
     * scheme, instead of scanning the package list. A null component means no handler was found.
     */
    public static boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 忘记密码
     */
    private void forgotPwd() {
        // The mode string passed to the captcha screen follows the radio group: person mode sends
        // "ForgotPwd" and legal mode sends "LegalForgotPwd", with an empty third argument.
        startActivity(ImgCaptchaVerifyActivity.sIntentForImgCaptchaVerifyActivity(this,
                mRbPerson.isChecked() ? "ForgotPwd" : "LegalForgotPwd", ""));
    }

    /**
     * 注册
     */
    private void register() {
        // Only person registration goes through the captcha screen; legal mode opens
        // LegalRegisterActivity directly.
        if (mRbPerson.isChecked()) {
            startActivity(ImgCaptchaVerifyActivity.sIntentForImgCaptchaVerifyActivity(this,
                    "Register", ""));
        } else {
            turnToNextActivity(LegalRegisterActivity.class);
        }
    }

    /**
     * 登录
     */
    private void login(String pwd, String phoneNum) {
        if (mRbPerson.isChecked()) {
            personLogin(this, pwd, phoneNum);
        } else {
            legalLogin(this, pwd, phoneNum);
        }
    }

    /**
     * 法人登录
     *
     * @param pwd
     * @param phoneNum
     */
    public void legalLogin(Context context, String pwd, String phoneNum) {
        DeviceUuidUtil mDeviceUuidUtil = new DeviceUuidUtil(context);
        // The fixed values "2" and "320509" are passed as the last two constructor arguments,
        // after account, password, device UUID and the global device id.
        LegalLogin legalLogin = new LegalLogin(phoneNum, pwd, mDeviceUuidUtil.getUuid(), BaseApplication.sDeviceId, "2", "320509");
        if (mLoginController == null) {
            mLoginController = new LoginController();
        }
        mLoginController.legalLogin(legalLogin);
    }


    /**
     * 个人登录
     *
     * @param pwd
     * @param phoneNum
     */
    public void personLogin(Context context, String pwd, String phoneNum) {

        DeviceUuidUtil mDeviceUuidUtil = new DeviceUuidUtil(context);

        UserLogin mUserLogin = new UserLogin();
        // Same two device identifiers as the legal and third-party bodies: a UUID from
        // DeviceUuidUtil and the application-wide device id.
        mUserLogin.setPhoneDeviceId(mDeviceUuidUtil.getUuid());
        mUserLogin.setAliDeviceId(BaseApplication.sDeviceId);
        mUserLogin.setPassword(pwd);
        mUserLogin.setLoginname(phoneNum);

        if (mLoginController == null) {
            mLoginController = new LoginController();
        }
        mLoginController.login(mUserLogin, 2);
    }


    @Override
    public void onBackPressed() {
        // A normal back press returns RESULT_CANCELED to the caller. After a token expiry or a
        // failed pattern lock, it instead clears both flags and opens the main route without
        // finishing this activity.
        if (!isTokenExpired && !isPatternLockFail) {//如果是一般返回
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        } else {//如果是因为token过期或图形验证失败而返回
            isTokenExpired = false;
            isPatternLockFail = false;
            ARouter.getInstance().build("/app/MainActivity")
                    .navigation();
        }
    }

    private void showAnimation() {
    }
    /**
     * Handles the authorization broadcast. A non-empty ticket extra is exchanged through
     * thirdLogin with channel "jszwfw"; a null or empty ticket shows a failure toast.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String code=intent.getStringExtra("ticket");
            // the ticket is an authorization credential and is not logged
            Log.d("eldero:","code: "+intent.getStringExtra("code"));
            if(!StringUtils.isNullOrEmpty(code)){
                thirdLogin(code, "jszwfw");
            }else{
                Tools.showToast("授权失败");
            }
        }
    }

    /**
     * 登录成功
     */
    public void loginSuccess() {

        // clearData also calls this when the screen opens; it runs again here once the login has
        // gone through.
        BaseApplication.sInstance.setDatabase();

        Tools.showToast("登录成功");
        //token过期或图形验证失败时返回到主页面，否则正常退出
        if (isTokenExpired || isPatternLockFail) {
            // Clearing both flags before navigating means a later back press on this still-open
            // activity takes the normal path.
            isTokenExpired = false;
            isPatternLockFail = false;
            ARouter.getInstance().build("/app/MainActivity")
                    .navigation();
        } else {
            // RESULT_OK tells a caller that started this screen for a result that the login
            // succeeded.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mWxApi is set only once a WeChat login has been started, so it may still be null here.
        if(mWxApi!=null){
            mWxApi.unregisterApp();
            mWxApi.detach();
        }
        // Pairs with the registration in initView so the receiver does not outlive the activity.
        this.unregisterReceiver(mReceiver);
    }
}
