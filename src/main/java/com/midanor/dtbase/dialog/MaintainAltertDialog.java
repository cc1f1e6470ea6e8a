/*
 * Shows a notice whose single confirm button only dismisses it; the caller supplies the text
 * through setContent, which works only after show() has run onCreate and bound the text view.
 */
package com.midanor.dtbase.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.R;

public class MaintainAltertDialog extends AlertDialog {

    /**
     * Bound in onCreate and null before the dialog is first shown.
     */
    TextView tvDialogContent, tvOk, tvCancel;
    private Context mContext;

    public MaintainAltertDialog(@NonNull Context context) {
        super(context, R.style.umeng_socialize_popup_dialog);
        this.mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtbase_dialog_maintain);

        tvDialogContent = (TextView) findViewById(R.id.tv_dialog_content);
        tvOk = (TextView) findViewById(R.id.tv_dialog_ok);

        // Confirm just closes the dialog; no callback is offered.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });

    }

    public void setContent(String content) {
        tvDialogContent.setText(content);
    }

}
