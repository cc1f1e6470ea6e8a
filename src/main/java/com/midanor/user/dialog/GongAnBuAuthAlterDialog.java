/*
 * Shows a confirmation dialog with a text body, an OK button and a cancel button. OK notifies the
 * registered OnAuthorityClickListener and then dismisses the dialog, and cancel only dismisses it.
 * Touching outside the dialog does not close it.
 */
package com.midanor.user.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.user.R;

public class GongAnBuAuthAlterDialog extends AlertDialog {

    private Context mContext;
    private TextView tvDialogContent;

    public GongAnBuAuthAlterDialog(@NonNull Context context) {
        // The layout is not inflated here. The views exist only after onCreate, which runs when
        // the dialog is first shown.
        super(context, R.style.umeng_socialize_popup_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_dialog_gongan_auth);
        // Assigned only here, so setContent must be called after the dialog has been shown. An
        // earlier call would find this field still null.
        tvDialogContent = (TextView) findViewById(R.id.tv_dialog_content);

        TextView tvOk = (TextView) findViewById(R.id.tv_dialog_ok);
        TextView tvCancel = (TextView) findViewById(R.id.tv_dialog_cancel);

        //关闭弹窗
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the listener sees the dialog still showing.
                if (mOnAuthorityClickListener != null) {
                    mOnAuthorityClickListener.onAuthorityClick();
                }
                dismiss();
            }
        });

        // Outside touches are ignored. The back key can still cancel the dialog because the
        // cancelable flag is left unchanged.
        setCanceledOnTouchOutside(false);
    }

    public void setContent(String content) {
        tvDialogContent.setText(content);
    }


    private OnAuthorityClickListener mOnAuthorityClickListener;

    /**
     * Optional. When it is null, OK simply closes the dialog.
     */
    public void setOnAuthorityClickListener(OnAuthorityClickListener okClickListener) {
        this.mOnAuthorityClickListener = okClickListener;
    }

    public interface OnAuthorityClickListener {
        void onAuthorityClick();
    }

}
