/*
 * Tip dialog with a single cancel button. Tapping the button dismisses the dialog first and then
 * notifies the optional OnCancelListener; touching outside the dialog does nothing.
 */
package com.midanor.dtidentify.fingerprint;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtidentify.R;

public class FingerPrintTipDialog extends AlertDialog {
    private Context mContext;
    private TextView mTvTitle, mTvContent;
    private OnCancelListener mOnCancelListener;

    public FingerPrintTipDialog(@NonNull Context context, OnCancelListener mOnCancelListener) {
        super(context, R.style.dtidentify_dialog);
        this.mContext = context;
        this.mOnCancelListener = mOnCancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtidentify_dialog_tip_fingerprint);
        // The views exist only after onCreate, which runs when the dialog is first shown; the
        // button is null-checked in case the layout lacks it.
        TextView button = findViewById(R.id.tv_dialog_cancel);
        mTvContent = findViewById(R.id.tv_dialog_content);
        mTvTitle = findViewById(R.id.tv_dialog_title);

        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mOnCancelListener != null) {
                        mOnCancelListener.onCancel();
                    }
                }
            });
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * Call this only after the dialog has been shown, because mTvContent is assigned in onCreate
     * and is null before that.
     */
    public void setContent(String text) {
        mTvContent.setText(text);
    }

    public interface OnCancelListener {
        void onCancel();
    }

}
