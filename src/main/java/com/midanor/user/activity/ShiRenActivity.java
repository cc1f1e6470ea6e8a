/*
 * Identity verification screen. It loads the user's profile through YundunAuthController, and
 * setUserInfo either locks the name and ID fields to stored originals or leaves them editable. The
 * text watcher copies editable field values into mName and mId and enables the auth button once
 * both are present. Pressing the button checks the ID format, shows GongAnBuAuthAlterDialog and,
 * on consent, requests a face verification token. startYunDunSdk runs the RPSDK native flow, then
 * mAuthHandler asks the controller for the result using the stored name and ID. Callbacks such as
 * changeYundunAuthStatusSuccess close the progress dialog and report the outcome.
 */
package com.midanor.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.security.rp.RPSDK;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.FDBioOnlyTokenInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.AuthIdentity;
import com.midanor.user.R;
import com.midanor.user.controller.PoliceAuthController;
import com.midanor.user.controller.YundunAuthController;
import com.midanor.user.dialog.GongAnBuAuthAlterDialog;

@Route(path = "/group/ShiRenActivity")
public class ShiRenActivity extends BaseActivity implements TextWatcher,View.OnClickListener{

    /**
     * The message code passed from the RPSDK callback to mAuthHandler.
     */
    private static final int START_AUTH = 6;
    private EditText mEtName,mEtId;
    private Button mBtnAuth;
    private ImageView mIvBack;
    private TextView mTvTitle;

    private YundunAuthController mAuthController;
    private PoliceAuthController mPoliceAuthController;

    private String mTitle;
    /**
     * True when the profile already held an original name or ID; these flags decide which fields
     * afterTextChanged reads.
     */
    private boolean mHasId,mHasName;
    /**
     * The values sent for verification: either the stored originals from setUserInfo or the
     * trimmed text of the editable fields.
     */
    private String mName, mId;

    @Override
    protected int initLayout() {
        return R.layout.shiren;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtId = (EditText) findViewById(R.id.et_input_id2);
        mEtName = (EditText) findViewById(R.id.et_input_name2);
        mBtnAuth = (Button) findViewById(R.id.btn_auth2);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("身份证信息认证");
        mTitle = getIntent().getStringExtra("title");
        mAuthController = new YundunAuthController(this);
        mPoliceAuthController = new PoliceAuthController(this);
        // The response arrives at setUserInfo, which fills the fields and sets the button state.
        mAuthController.getUserInfo();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mBtnAuth.setOnClickListener(this);
        mEtId.addTextChangedListener(this);
        mEtName.addTextChangedListener(this);
    }

    public void setUserInfo(UserInfo userInfo){
        // With no profile data, both fields stay editable and the button stays disabled until
        // afterTextChanged sees both fields filled.
        if (userInfo == null || userInfo.getData() == null){
            mHasId = false;
            mHasName = false;
            mEtId.setInputType(InputType.TYPE_CLASS_TEXT);
            mEtName.setInputType(InputType.TYPE_CLASS_TEXT);
            mBtnAuth.setEnabled(false);
            return;
        }
        if (!Tools.isEmpty(userInfo.getData().getOriginalName())){
            mHasName = true;
            mName = userInfo.getData().getOriginalName();
            // The field shows getUsername, while mName keeps getOriginalName, so the value sent
            // later can differ from the text on screen. TYPE_NULL blocks keyboard input.
            mEtName.setText(userInfo.getData().getUsername());
            mEtName.setInputType(InputType.TYPE_NULL);
        }else {
            mHasName = false;
            mEtName.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (!Tools.isEmpty(userInfo.getData().getOriginalIdnum())){
            mHasId = true;
            mId = userInfo.getData().getOriginalIdnum();
            mEtId.setText(userInfo.getData().getIdnum());
            mEtId.setInputType(InputType.TYPE_NULL);
        }else {
            mHasId = false;
            mEtId.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // The button is enabled right away only when both values came from the profile; otherwise
        // afterTextChanged decides.
        if (mHasName && mHasId){
            mBtnAuth.setEnabled(true);
        }else {
            mBtnAuth.setEnabled(false);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_auth2){
            // This validates mId, which holds the stored original or the typed value, not
            // necessarily the text displayed.
            if (!RegExUtil.isIdentity(mId)){
                Tools.showToast("请输入正确的身份证号码");
                return;
            }
            gotoNext();
        }else if (id == R.id.iv_left){
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both values are fixed from the profile, so typing changes nothing.
        if (mHasId && mHasName){
            return;
        }
        if (!mHasName && !mHasId){
            if (Tools.isEmpty(mEtName.getText().toString().trim()) || Tools.isEmpty(mEtId.getText().toString().trim())){
                mBtnAuth.setEnabled(false);
            }else {
                // mName and mId are updated only while the fields are non-empty. Clearing a field
                // disables the button but leaves the earlier value stored.
                mName = mEtName.getText().toString().trim();
                mId = mEtId.getText().toString().trim();
                mBtnAuth.setEnabled(true);
            }
        }
        if (mHasId && !mHasName){
            if (Tools.isEmpty(mEtName.getText().toString().trim())){
                mBtnAuth.setEnabled(false);
            }else {
                mName = mEtName.getText().toString().trim();
                mBtnAuth.setEnabled(true);
            }
        }
        if (!mHasId && mHasName){
            if (Tools.isEmpty(mEtId.getText().toString().trim())){
                mBtnAuth.setEnabled(false);
            }else {
                mId = mEtId.getText().toString().trim();
                mBtnAuth.setEnabled(true);
            }
        }
    }

    /**
     * 进行下一步判断
     */
    private void gotoNext() {
        showAuthDialog();
    }

    /**
     * 显示公安部认证弹窗
     */
    private void showAuthDialog() {
        GongAnBuAuthAlterDialog dialog = new GongAnBuAuthAlterDialog(this);
        dialog.setOnAuthorityClickListener(new GongAnBuAuthAlterDialog.OnAuthorityClickListener() {
            @Override
            public void onAuthorityClick() {
                // Both startYunDunSdk and getYundunTokenFailure close this progress dialog.
                if (mAuthController != null) {
                    showDialog("身份信息认证中");
                    mAuthController.getFDBioOnlyToken();
                }
            }
        });

        dialog.show();
    }

    /**
     * 直接调用公安认证接口
     */
    private void policeAuth() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        AuthIdentity authIdentity = new AuthIdentity();
        authIdentity.setToken(token);
        authIdentity.setIdCode(mId);
        authIdentity.setRealName(mName);
        mPoliceAuthController.policeAuth(authIdentity, mId.toUpperCase(), mName);
    }



    /**
     * 启动云盾认证，通过后更新认证状态
     */
    public void turnToYundun(final String username, final String idNumber, String verifyToken, final String ticketId){
        dismissDialog();
        // Only a passing audit updates the status. Any other result leaves the screen as it is,
        // with the progress dialog already closed.
        RPSDK.start(verifyToken, this, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit, String s) {
                if (audit.ordinal() == RPSDK.AUDIT.AUDIT_PASS.ordinal()){
                    showDialog("身份信息认证中");
                    mAuthController.changeYundunAuthStatus(username, idNumber, ticketId);
                }
            }
        });
    }
    public void getYundunTokenFailure(String message) {
        dismissDialog();
        if (!Tools.isEmpty(message)){
            Tools.showToast(message);
        }
    }
    public void startYunDunSdk(final FDBioOnlyTokenInfo fdBioOnlyTokenInfo) {
        Log.d("TAG", "startYunDunSdk: 333333333333");
        dismissDialog();
        // A missing token leaves the user on the screen with no message.
        if (fdBioOnlyTokenInfo == null
                || fdBioOnlyTokenInfo.getData()==null){
            return;
        }
        // Unlike turnToYundun, this listener ignores the audit value and always queries the result
        // by ticket id, so getFDBioOnlyResult decides the outcome.
        RPSDK.startVerifyByNative(fdBioOnlyTokenInfo.getData().getToken(), this, new RPSDK.RPCompletedListener()
        {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit, String s)
            {

                // The result query is posted to mAuthHandler instead of being called directly from
                // the SDK callback.
                Message message = Message.obtain();
                message.obj = fdBioOnlyTokenInfo.getData().getTicketId();
                message.what = START_AUTH;
                mAuthHandler.sendMessage(message);
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor during activity construction, so messages are
     * handled on the main thread's Looper.
     */
    private Handler mAuthHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == START_AUTH){
                String ticketId = (String) msg.obj;
                // Uses the current mName and mId, not values captured when the SDK started.
                mAuthController.getFDBioOnlyResult(ticketId, mName, mId);
            }
        }
    };
    public void changeYundunAuthStatusSuccess() {
        dismissDialog();
        Tools.showToast("认证成功");
        finish();
    }
    public void changeYundunAuthStatusFailure(String message) {
        dismissDialog();
        if (!Tools.isEmpty(message)){
            Tools.showToast(message);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mAuthHandler) {
            // Drops any pending START_AUTH message so no result query runs after the screen is
            // destroyed.
            mAuthHandler.removeCallbacksAndMessages(null);
        }
    }
}
