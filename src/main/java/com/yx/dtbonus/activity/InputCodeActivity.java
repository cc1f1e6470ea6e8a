/*
 * Lets a merchant type a prize verification code by hand. The code is passed under the "prizeCode"
 * extra to VerificationConfirmActivity, which is opened for a result. The typed text is copied
 * into mPrizeCode on every edit, and this screen closes itself once the confirmation replies with
 * RESULT_OK.
 */
package com.yx.dtbonus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.yx.dtbonus.R;

public class InputCodeActivity extends BaseActivity implements TextWatcher {

    private ImageView mIvBack;
    private TextView mTvTitle, mTvConfirm;
    private EditText mEtInputCode;
    /**
     * Trimmed copy of the input, kept current by afterTextChanged; it is null until the user first
     * edits the field.
     */
    private String mPrizeCode;
    /**
     * Request code that onActivityResult matches to recognise the reply from the confirmation
     * screen.
     */
    private static final int TURN_VERIFICATION = 1130;

    @Override
    protected int initLayout() {
        return R.layout.dtbonus_activity_input_code;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mEtInputCode = findViewById(R.id.et_input_code);
        mTvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("奖品核销");
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verification();
            }
        });
        mEtInputCode.addTextChangedListener(this);
    }

    private void verification() {
        // An empty code only shows a toast, and nothing is opened.
        if (Tools.isEmpty(mPrizeCode)) {
            Tools.showToast("请输入核销码");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("prizeCode", mPrizeCode);
            turnToActivityForResult(VerificationConfirmActivity.class, bundle, TURN_VERIFICATION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to TURN_VERIFICATION closes this screen. Any other reply leaves
        // the typed code in place for another try.
        if (requestCode == TURN_VERIFICATION && resultCode == RESULT_OK) {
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
        // Reads the field rather than s and trims it, so "  AB12 " is stored as "AB12" and input
        // of only spaces becomes an empty string.
        mPrizeCode = mEtInputCode.getText().toString().trim();
    }
}
