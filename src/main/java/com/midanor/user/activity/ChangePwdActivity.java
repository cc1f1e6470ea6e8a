/*
 * Password change screen registered for the route "/user/ChangePwdActivity". Spaces are filtered
 * out of the old and new password fields, and each field has an eye icon that switches it between
 * hidden and visible text. One shared text watcher enables the complete button only when both
 * trimmed fields are non-empty. Tapping complete checks the new password with RegExUtil.isPWD. If
 * it passes, the old and new passwords go to ChangePwdController.changePwd together with the
 * stored user type.
 */
package com.midanor.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.user.R;
import com.midanor.user.controller.ChangePwdController;

@Route(path = "/user/ChangePwdActivity")
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtNewPwd;
    private EditText mEtOldPwd;
    private TextView mTvComplete;
    private ImageView mIvOldPwd;
    private ImageView mIvNewPwd;
    /**
     * Read from SharedPreferences in initView and passed to the controller unchanged.
     */
    private int mUserType;
    private ChangePwdController mChangePwdController;

    @Override
    protected int initLayout() {
        return R.layout.user_activity_change_pwd;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtNewPwd = (EditText) findViewById(R.id.et_newPwd);
        mEtOldPwd = (EditText) findViewById(R.id.et_oldPwd);
        mIvOldPwd = (ImageView) findViewById(R.id.iv_oldPwd);
        mIvNewPwd = (ImageView) findViewById(R.id.iv_newPwd);
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("修改密码");
        mUserType = SharedPreferencesUtil.getUserType();
        mChangePwdController = new ChangePwdController(this);

    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        // Both fields share one watcher, so an edit to either one re-checks the complete button.
        mEtNewPwd.addTextChangedListener(this);
        mEtOldPwd.addTextChangedListener(this);
        mIvNewPwd.setOnClickListener(this);
        mIvOldPwd.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
        // setFilters replaces any filters already on the field, including ones set in the layout.
        mEtOldPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        mEtNewPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_oldPwd) {
            // The icon's selected state tracks visibility. Tapping a selected icon hides the text
            // and clears the selection; tapping an unselected icon shows the text and selects it.
            if (mIvOldPwd.isSelected()) {
                mEtOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                mEtOldPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            mIvOldPwd.setSelected(mIvOldPwd.isSelected() ? false : true);
            // This puts the cursor back at the end of the text after the input type changes.
            mEtOldPwd.setSelection(mEtOldPwd.getText().length());
        } else if (id == R.id.iv_newPwd) {
            if (mIvNewPwd.isSelected()) {
                mEtNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                mEtNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            mIvNewPwd.setSelected(mIvNewPwd.isSelected() ? false : true);
            mEtNewPwd.setSelection(mEtNewPwd.getText().length());
        } else if (id == R.id.tv_complete) {
            changePwd();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String oldPwd = mEtOldPwd.getText().toString().trim();
        String newPwd = mEtNewPwd.getText().toString().trim();
        // Both values are trimmed first, so a field that holds only whitespace counts as empty and
        // keeps the button disabled.
        if (Tools.isEmpty(oldPwd) || Tools.isEmpty(newPwd)) {
            mTvComplete.setEnabled(false);
        } else {
            mTvComplete.setEnabled(true);
        }
    }

    /**
     * Only the new password is checked against the pattern; the old one is forwarded as typed,
     * minus surrounding spaces.
     */
    private void changePwd() {
        if (RegExUtil.isPWD(mEtNewPwd.getText().toString().trim())) {
            mChangePwdController.changePwd(mEtOldPwd.getText().toString().trim(), mEtNewPwd.getText().toString().trim(), mUserType);
        } else {
            // A rejected new password shows a hint asking for 8 to 16 digits, letters or symbols,
            // and nothing is sent.
            Tools.showToast("请输入8-16位数字、字母或符号的组合");
        }
    }
}
