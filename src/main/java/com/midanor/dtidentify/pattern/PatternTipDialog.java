/*
 * Shows a non-cancelable single-button dialog from the dtidentify_dialog_tip_pattern layout and
 * reports a tap on its login view to the OnLoginListener given at construction. The click
 * dismisses the dialog before calling onLogin, and with a null listener it only dismisses.
 * setContent writes into the content view found in onCreate, so it only works once onCreate has
 * run.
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
 * @描述: 手势识别提示对话框，提示用户使用密码登录
 */
public class PatternTipDialog extends AlertDialog {

    private Context mContext;
    private TextView mTvContent;
    private TextView mTvTitle;
    private OnLoginListener mOnLoginListener;

    public PatternTipDialog(@NonNull Context context, OnLoginListener onLoginListener) {
        super(context, R.style.dtidentify_dialog);
        mContext = context;
        mOnLoginListener = onLoginListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtidentify_dialog_tip_pattern);
        TextView tvLogin = findViewById(R.id.tv_login);
        mTvContent = findViewById(R.id.tv_dialog_content);
        mTvTitle = findViewById(R.id.tv_dialog_title);
        if (tvLogin != null) {
            tvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mOnLoginListener != null) {
                        mOnLoginListener.onLogin();
                    }
                }
            });
        }

        // With outside touches and back-key cancel off, the login view is the user's only way to
        // close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public interface OnLoginListener {
        void onLogin();
    }
}
