/*
 * Shows a confirmation dialog built from the dialog_notify layout, with OK and Cancel text views
 * wired in onCreate. Cancel only dismisses. OK first runs the OnOkClickListener, if one was set,
 * and then dismisses. A tap outside the dialog does not close it.
 */
package com.midanor.awjgovernment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.awjgovernment.R;

public class NotifyAlertDialog extends AlertDialog {

    /**
     * Optional callback read at click time, so it can be set before or after the dialog is shown;
     * while null, OK just dismisses.
     */
    private OnOkClickListener mOnOkClickListener;

    private Context mContext;

    public NotifyAlertDialog(@NonNull Context context) {
        super(context, R.style.umeng_socialize_popup_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notify);

        TextView tvDialogOk = (TextView) findViewById(R.id.tv_dialog_ok);
        TextView tvDialogCancel = (TextView) findViewById(R.id.tv_dialog_cancel);

        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotifyAlertDialog.this.dismiss();
            }
        });

        tvDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so it still sees the dialog showing.
                if (mOnOkClickListener != null) {
                    mOnOkClickListener.onOkClick();
                }

                NotifyAlertDialog.this.dismiss();
            }
        });

        this.setCanceledOnTouchOutside(false);
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.mOnOkClickListener = onOkClickListener;
    }

    public interface OnOkClickListener {
        void onOkClick();
    }
}
