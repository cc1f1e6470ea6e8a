/*
 * Dialog shown during fingerprint authentication, whose title and message can be changed while it
 * is open. Its cancel button notifies the optional OnCancelListener before dismissing, the reverse
 * of FingerPrintTipDialog's order, so the listener runs while the dialog is still showing.
 */
package com.midanor.dtidentify.fingerprint;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtidentify.R;

public class FingerprintAuthDialog extends AlertDialog {
    private Context mContext;
    private TextView mTvTitle, mTvContent;
    private OnCancelListener mOnCancelListener;

    public FingerprintAuthDialog(@NonNull Context context, OnCancelListener mOnCancelListener) {
        super(context, R.style.dtidentify_dialog);
        this.mContext = context;
        this.mOnCancelListener = mOnCancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtidentify_dialog_auth_fingerprint);
        TextView button = findViewById(R.id.tv_dialog_cancel);
        mTvContent = findViewById(R.id.tv_dialog_content);
        mTvTitle = findViewById(R.id.tv_dialog_title);

        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCancelListener != null) {
                        mOnCancelListener.onCancel();
                    }
                    dismiss();
                }
            });
        }
        // Outside touches do not close the dialog, and only the button path calls the listener.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Both setters need the views looked up in onCreate, so use them only after show().
     */
    public void setContent(String text) {
        mTvContent.setText(text);
    }

    public void setTvTitle(String text) {
        mTvTitle.setText(text);
    }

    public interface OnCancelListener {
        void onCancel();
    }

}
