/*
 * Collects a bank card number for real-name verification and checks it together with the user's
 * name and ID number. The profile comes from AuthViewController. setUserInfo fills and locks the
 * name and ID fields whose original values are on file, and leaves the others editable. For fields
 * that are not locked, afterTextChanged copies the typed text into mOriginalName and
 * mOriginalIdCode. Those two fields, not the displayed text, are what check validates and what
 * bankAuth receives. After a successful verification every field is locked, the button is disabled
 * and the screen closes.
 */
package com.midanor.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.midanor.dtbase.base.BaseTuanActitivy;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.user.R;
import com.midanor.user.controller.AuthViewController;

public class BankAuthActivity extends BaseTuanActitivy implements TextWatcher {

    EditText mEditCard;

    EditText mEditID;

    EditText mEditName;

    private Button mBtnAuth;

    /**
     * True when the profile supplied an original value and the field was locked. These flags
     * decide which typed values afterTextChanged may copy.
     */
    private boolean mHasName;
    private boolean mHasId;

    /**
     * These are the values sent to bankAuth. They come from the profile or, for fields that are
     * not locked, from the typed text.
     */
    private String mOriginalName;
    private String mOriginalIdCode;

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BankAuthActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int initLayout() {
        return R.layout.user_activity_bank_auth;
    }

    @Override
    protected void findView() {
        mBtnAuth = (Button) fvById(R.id.btn_auth);
        mEditCard = (EditText) fvById(R.id.et_bank_card);
        mEditID = (EditText) fvById(R.id.et_id);
        mEditName = (EditText) fvById(R.id.et_name);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The profile arrives later through setUserInfo, which also handles a null result.
        AuthViewController.getInstance(this).getUserInfo(this::setUserInfo);
    }

    /**
     * 填充数据
     */
    private void setUserInfo(UserInfo info) {
        // Without profile data both fields stay editable and the button stays enabled.
        if (info == null || info.getData() == null) {
            mHasId = false;
            mHasName = false;
            mEditID.setInputType(InputType.TYPE_CLASS_TEXT);
            mEditName.setInputType(InputType.TYPE_CLASS_TEXT);
            mBtnAuth.setEnabled(true);
            return;
        }

        //中文名
        if (!Tools.isEmpty(info.getData().getOriginalName())) {
            mHasName = true;
            mOriginalName = info.getData().getOriginalName();
            // The field shows getUsername, while mOriginalName holds getOriginalName; submission
            // uses the stored original value.
            mEditName.setText(info.getData().getUsername());
            // TYPE_NULL stops keyboard input, so a value taken from the profile cannot be edited.
            mEditName.setInputType(InputType.TYPE_NULL);
        } else {
            mHasName = false;
            mEditName.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        //身份证
        if (!Tools.isEmpty(info.getData().getOriginalIdnum())) {
            mHasId = true;
            mOriginalIdCode = info.getData().getOriginalIdnum();
            mEditID.setText(info.getData().getIdnum());
            mEditID.setInputType(InputType.TYPE_NULL);
        } else {
            mHasId = false;
            mEditID.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Only the name and ID fields are watched; the card number is read straight from its field
        // when the button is tapped.
        mEditID.addTextChangedListener(this);
        mEditName.addTextChangedListener(this);

        mBtnAuth.setOnClickListener(v -> {
            if (!check()) {
                return;
            }

            String bankCardNo = mEditCard.getText().toString().trim();
            // The text shown in the name and ID fields is not sent; the stored originals are.
            String idName = mOriginalName;
            String idCode = mOriginalIdCode;
            AuthViewController.getInstance(this).bankAuth(bankCardNo, idCode, idName, authBean -> {
                showToast("认证成功");
                // The fields are locked and the button disabled before finish, so the form cannot
                // be sent twice while the screen closes.
                mEditCard.setInputType(InputType.TYPE_NULL);
                mEditID.setInputType(InputType.TYPE_NULL);
                mEditName.setInputType(InputType.TYPE_NULL);
                mBtnAuth.setEnabled(false);
                finish();
            });
        });
    }

    /**
     * Checks the card, then the name field text, then the stored ID. A typed ID only counts once
     * afterTextChanged has copied it into mOriginalIdCode.
     */
    private boolean check() {
        String card = mEditCard.getText().toString().trim();
        if (isEmpty(card)) {
            showToast("请输入银行卡号");
            return false;
        }
        String name = mEditName.getText().toString().trim();
        if (isEmpty(name)) {
            showToast("请输入姓名");
            return false;
        }

        String id = mOriginalIdCode;
        if (isEmpty(id)) {
            showToast("请输入身份证号码");
            return false;
        }

        if (!RegExUtil.isIdentity(id)) {
            showToast("请输入正确的身份证号码");
            return false;
        }
        return true;
    }

    @Override
    public int getRightImage() {
        return 0;
    }

    @Override
    public String getRightStr() {
        return null;
    }

    @Override
    public String getTitleStr() {
        return "银行卡实名认证";
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // When neither field is locked, both values are copied only once both are non-empty. For
        // example, a typed name with an empty ID copies nothing; the first character of the ID
        // then copies both. Values already copied are kept if a field is later cleared.
        if ((!mHasName && !mHasId) && (!Tools.isEmpty(mEditName.getText().toString().trim()) && !Tools.isEmpty(mEditID.getText().toString().trim()))) {
            mOriginalName = mEditName.getText().toString().trim();
            mOriginalIdCode = mEditID.getText().toString().trim();
        }

        // Only the ID is locked here, so only the name is taken from typing.
        if (mHasId && !mHasName) {
            if (!Tools.isEmpty(mEditName.getText().toString().trim())) {
                mOriginalName = mEditName.getText().toString().trim();
            }
        }

        // Only the name is locked here, so only the ID is taken from typing.
        if (!mHasId && mHasName) {
            if (!Tools.isEmpty(mEditID.getText().toString().trim())) {
                mOriginalIdCode = mEditID.getText().toString().trim();
            }
        }

    }
}
