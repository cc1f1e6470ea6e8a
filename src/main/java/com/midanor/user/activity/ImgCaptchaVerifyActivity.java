/*
 * Verifies a phone number with an image captcha before an SMS code is sent, in four flows chosen
 * by the page extra: personal or legal-entity forgot-password and registration. The controller
 * loads a captcha on every resume and whenever the image is tapped, and hands back a code id plus
 * a Base64 image through showImgCaptcha. Next validates the phone and typed captcha, then asks the
 * controller to send the SMS with both and the stored code id. showGetCaptchaDialog shows a notice
 * whose OK button leads, through onOkClick, to goToNext, which opens the reset-password or
 * registration screen for the same flow.
 */
package com.midanor.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseWebActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.body.ForgotVerificationCode;
import com.midanor.dtdataengine.body.VerificationCode;
import com.midanor.dtdataengine.body.kt.LegalForgotPwdSendSmsCodeAndCaptcha;
import com.midanor.dtdataengine.body.kt.LegalRegisterSendSmsCodeAndCaptcha;
import com.midanor.user.R;
import com.midanor.user.controller.ImgCaptchaVerifyController;
import com.midanor.user.dialog.ImageCaptchaAlterDialog;
import com.midanor.user.util.RegexUtil;

public class ImgCaptchaVerifyActivity extends BaseActivity implements View.OnClickListener, TextWatcher, ImageCaptchaAlterDialog.OnOkClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private Button mBtnNext;
    private EditText mEtCaptcha, mEtPhoneNumber;
    private ImageView mIvCaptcha;
    private ImageCaptchaAlterDialog mImageCaptchaAlterDialog;
    private ImgCaptchaVerifyController mImgCaptchaVerifyController;
    /**
     * Id of the captcha image currently shown, empty until the first showImgCaptcha; each request
     * body pairs it with the typed text, so it must match the image the user read.
     */
    private String mCodeId = "";
    private LinearLayout mLlProtocol;
    private CheckBox mCbProtocol;
    private TextView mTvUserProtocol, mTvPrivacyProtocol;//注册页面的协议

    private String page; //用于区分个人用户的忘记密码、注册、法人用户忘记密码、注册页面
    public static final String LEGAL_FORGOT_PWD = "LegalForgotPwd";
    public static final String LEGAL_REGISTER = "LegalRegister";
    public static final String FORGOT_PWD = "ForgotPwd";
    public static final String REGISTER = "Register";
    public static final String PAGE = "page";
    public static final String BIZ_NO = "BizNo";
    /**
     * Stays empty unless the BizNo extra is present; only the legal registration branch of
     * goToNext forwards it.
     */
    private String bizNo = "";

    /**
     * Builds the launch intent; page should be one of the four page constants, because getCaptcha
     * and goToNext switch on it and ignore any other value.
     */
    public static Intent sIntentForImgCaptchaVerifyActivity(Context context, String page, String bizNo) {
        Intent intent = new Intent(context, ImgCaptchaVerifyActivity.class);
        intent.putExtra(PAGE, page);
        intent.putExtra(BIZ_NO, bizNo);
        return intent;
    }

    @Override
    protected int initLayout() {
        return R.layout.user_activity_img_captcha_verify;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mBtnNext = findViewById(R.id.btn_next);
        mEtCaptcha = findViewById(R.id.et_captcha);
        mEtPhoneNumber = findViewById(R.id.et_phoneNumber);
        mIvCaptcha = findViewById(R.id.iv_captcha);
        mLlProtocol = findViewById(R.id.ll_protocol);
        mCbProtocol = findViewById(R.id.cb_protocol);
        mTvUserProtocol = findViewById(R.id.tv_user);
        mTvPrivacyProtocol = findViewById(R.id.tv_privacy);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("信息验证");
        // Must run before the page check below, which decides whether the protocol row is visible.
        getIntentData();
        mImageCaptchaAlterDialog = new ImageCaptchaAlterDialog(this);
        mImgCaptchaVerifyController = new ImgCaptchaVerifyController(this);
        // Only personal registration shows the agreement checkbox and links; getCaptcha enforces
        // the checkbox only in that flow.
        if (REGISTER.equals(page)) {
            mLlProtocol.setVisibility(View.VISIBLE);
        } else {
            mLlProtocol.setVisibility(View.GONE);
        }
    }



    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvCaptcha.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mEtPhoneNumber.addTextChangedListener(this);
        mEtCaptcha.addTextChangedListener(this);
        mTvUserProtocol.setOnClickListener(this);
        mTvPrivacyProtocol.setOnClickListener(this);
    }

    /**
     * Fetches a fresh captcha on every resume, including the first, so coming back from a later
     * screen replaces the old image and code id. The null check covers a resume before initView
     * has created the controller.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mImgCaptchaVerifyController != null) {
            mImgCaptchaVerifyController.fetchImageCaptcha();
        }
    }

    /**
     * When the intent carries no extras, page stays null and bizNo stays empty.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            page = getIntent().getStringExtra(PAGE);
            bizNo = getIntent().getStringExtra(BIZ_NO);
        }
    }

    /**
     * The code id is stored before decoding, so if the Base64 is malformed the exception is caught
     * and logged, the old bitmap stays on screen, and the new id is still used. BitmapFactory
     * returns null for bytes it cannot decode, which clears the image view.
     */
    public void showImgCaptcha(String codeId, String imgBase64) {
        this.mCodeId = codeId;
        try {
            byte[] bytes = android.util.Base64.decode(imgBase64, Base64.DEFAULT);
            Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            mIvCaptcha.setImageBitmap(bm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The phone number is trimmed before the regex check, but the captcha is sent as typed, spaces
     * included. The phone is checked first, so an invalid number hides the empty-captcha message.
     */
    private void getCaptcha() {
        String phoneNumber = mEtPhoneNumber.getText().toString().trim();
        String captcha = mEtCaptcha.getText().toString();
        if (!RegexUtil.isPhoneNumber(phoneNumber)) {
            Tools.showToast("请输入正确的手机号码");
            return;
        }
        if (Tools.isEmpty(captcha)) {
            Tools.showToast("请输入图片中验证码");
            return;
        }
        // Each flow builds its own request body from the same three values: phone, captcha text
        // and code id. A page value outside the four constants sends nothing.
        switch (page) {
            case FORGOT_PWD:
                ForgotVerificationCode mForgotVerificationCode = new ForgotVerificationCode(phoneNumber, captcha, mCodeId);
                mImgCaptchaVerifyController.sendPhoneCaptcha(mForgotVerificationCode);
                break;
            case REGISTER:
                // Registration additionally requires the protocol checkbox; without it, only a
                // toast is shown and no SMS is requested.
                if (mCbProtocol.isChecked()) {
                    VerificationCode mVerificationCode = new VerificationCode(phoneNumber, captcha, mCodeId);
                    mImgCaptchaVerifyController.getRegisterVerificationCode(mVerificationCode);
                } else {
                    Tools.showToast("请选中注册协议");
                }
                break;
            case LEGAL_FORGOT_PWD:
                LegalForgotPwdSendSmsCodeAndCaptcha legalForgotPwdSendSmsCodeAndCaptcha = new LegalForgotPwdSendSmsCodeAndCaptcha(phoneNumber, captcha, mCodeId);
                mImgCaptchaVerifyController.getLegalForgotVerificationCode(legalForgotPwdSendSmsCodeAndCaptcha);
                break;
            case LEGAL_REGISTER:
                LegalRegisterSendSmsCodeAndCaptcha legalRegisterSendSmsCodeAndCaptchaBody = new LegalRegisterSendSmsCodeAndCaptcha(phoneNumber, captcha, mCodeId);
                mImgCaptchaVerifyController.getLegalRegisterVerificationCode(legalRegisterSendSmsCodeAndCaptchaBody);
                break;
        }
    }

    /**
     * Rebinds this activity as the OK listener before every show, so the dialog's button always
     * routes to goToNext.
     */
    public void showGetCaptchaDialog() {
        mImageCaptchaAlterDialog.setContent("短信已发至您手机，请注意查收！");
        mImageCaptchaAlterDialog.setOnAuthorityClickListener(this);
        mImageCaptchaAlterDialog.show();
    }

    @Override
    public void onOkClick() {
        goToNext();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Both text fields share this watcher, so a change in either re-evaluates the button. For
     * example, phone "138…" with an empty captcha leaves Next disabled, and typing one captcha
     * character enables it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String captcha = mEtCaptcha.getText().toString().trim();
        String phoneNumber = mEtPhoneNumber.getText().toString().trim();
        if (!Tools.isEmpty(captcha) && !Tools.isEmpty(phoneNumber)) {
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
    }

    /**
     * Dispatches by view id, because one listener serves the back arrow, Next, the captcha image
     * and both protocol links.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.btn_next) {
            getCaptcha();
        } else if (id == R.id.iv_captcha) {
            mImgCaptchaVerifyController.fetchImageCaptcha();
        } else if (id == R.id.tv_user) {
            startActivity(ProtocolActivity.Companion.sIntentForProtocolActivity(this, "UserProtocol"));
        } else if (id == R.id.tv_privacy) {
            BaseWebActivity.start(this,"用户隐私协议", "https://portal.example:10002/views/impower.html");
        }
    }

    /**
     * Reads the phone field again, so the screen opened gets the field's current text. The
     * trailing argument is 2 for the personal flows and 1 for the legal ones, and personal
     * registration passes an empty bizNo.
     */
    public void goToNext() {
        String phoneNumber = mEtPhoneNumber.getText().toString().trim();
        switch (page) {
            case FORGOT_PWD:
                startActivity(ForgotPwdActivity.sIntentForForgotPwdActivity(this, phoneNumber, 2));
                break;
            case REGISTER:
                startActivity(NewRegisterActivity.sIntentForNewRegisterActivity(this, phoneNumber, "", 2));
                break;
            case LEGAL_FORGOT_PWD:
                startActivity(ForgotPwdActivity.sIntentForForgotPwdActivity(this, phoneNumber, 1));
                break;
            case LEGAL_REGISTER:
                startActivity(NewRegisterActivity.sIntentForNewRegisterActivity(this, phoneNumber, bizNo, 1));
                break;
            default:
                break;
        }
    }
}
