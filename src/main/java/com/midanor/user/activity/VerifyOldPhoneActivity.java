/*
 * Asks the user to type their current phone number before it can be changed. A caller starts it
 * through newIntent with two extras: phoneNumber, which is shown in the tip, and
 * originalPhoneNumber, which the typed number must equal. On a match it hands off to
 * RegisterActivity and finishes.
 */
package com.midanor.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.user.R;
import com.midanor.user.util.RegexUtil;

public class VerifyOldPhoneActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvTip;
    private Button mBtnNext;
    private EditText mEtPhoneNumber;
    private String mPhoneNumber;
    private String mOriginalPhoneNumber;

    /**
     * Only originalPhoneNumber is compared, so the number shown and the number checked can differ.
     */
    public static void newIntent(Activity activity, String phoneNumber, String originalPhoneNumber){
        Intent intent = new Intent();
        intent.setClass(activity, VerifyOldPhoneActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("originalPhoneNumber", originalPhoneNumber);
        activity.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.user_activity_verify_old_phone;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mEtPhoneNumber = (EditText) findViewById(R.id.et_phoneNumber);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("修改手机号");
        Intent intent = getIntent();
        mPhoneNumber = intent.getStringExtra("phoneNumber");
        mOriginalPhoneNumber = intent.getStringExtra("originalPhoneNumber");
        mTvTip.setText(String.format("原手机号码：%s", mPhoneNumber));
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty, then RegexUtil.isPhoneNumber, then exact equality
                // with originalPhoneNumber, and each failure has its own toast. If
                // originalPhoneNumber is null, equals is always false, so every valid number gets
                // the incorrect-number toast.
                String phoneNumber = mEtPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Tools.showToast("手机号不能为空");
                } else {
                    if (RegexUtil.isPhoneNumber(phoneNumber)) {
                        if (phoneNumber.equals(mOriginalPhoneNumber)) {
                            // Passes 30 and the original number to RegisterActivity, then finishes
                            // so Back from the next step skips this check.
                            RegisterActivity.newIntent(VerifyOldPhoneActivity.this, 30, mOriginalPhoneNumber);
                            finish();
                        } else {
                            Tools.showToast("输入原手机号不正确");
                        }
                    } else {
                        Tools.showToast("请输入正确的手机号码");
                    }
                }
            }
        });
    }

}
