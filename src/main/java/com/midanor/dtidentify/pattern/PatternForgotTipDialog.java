/*
 * Shows a non-cancelable two-button dialog from the dtidentify_dialog_tip_forgot_pattern layout
 * and reports the user's choice to the OnForgotDialogListener given at construction. onCreate
 * binds the login and cancel text views. Each click dismisses the dialog first, then calls
 * onForgotLogin or onForgotCancel if a listener was supplied. setContent writes into the content
 * view found in onCreate, so it only works once onCreate has run.
 */
package com.midanor.dtidentify.pattern;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtidentify.R;

/**
 * @描述: 手势识别忘记提示对话框，提示用户是否重新使用密码登录
 */
public class PatternForgotTipDialog extends AlertDialog {

    private Context mContext;
    private TextView mTvContent;
    private TextView mTvTitle;
    private OnForgotDialogListener mOnLoginListener;

    public PatternForgotTipDialog(@NonNull Context context, OnForgotDialogListener onLoginListener) {
        super(context, R.style.dtidentify_dialog);
        mContext = context;
        mOnLoginListener = onLoginListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtidentify_dialog_tip_forgot_pattern);
        TextView tvLogin = findViewById(R.id.tv_login);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        mTvContent = findViewById(R.id.tv_dialog_content);
        mTvTitle = findViewById(R.id.tv_dialog_title);
        // A layout without either button is tolerated: that button's click wiring is skipped, so
        // its callback can never fire.
        if (tvLogin != null) {
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mOnLoginListener != null) {
                        mOnLoginListener.onForgotLogin();
                    }
                }
            });
        }
        if (tvCancel != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mOnLoginListener != null) {
                        mOnLoginListener.onForgotCancel();
                    }
                }
            });
        }

        // Outside touches and back-key cancel are both disabled, so the user can close the dialog
        // only through the buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public interface OnForgotDialogListener {
        void onForgotLogin();
        void onForgotCancel();
    }
}
