/*
 * Shows a prompt built from the same layout as the authority dialog, whose confirm button opens
 * the person-data route and whose cancel button only dismisses. onCreate puts fixed text in the
 * content line, and setContent writes the caller's text into the title view, so it must be called
 * after show() has run onCreate. The listener is only stored, and neither button calls it.
 */
package com.midanor.dtbase.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.R;

public class AuthorizationAlterDialog extends AlertDialog {

    private int mCode;
    private TextView tvDialogContent;
    private TextView tvDialogTitle;
    private Context mContext;


    private OnAuthorityClickListener mOnAuthorityClickListener;


    public AuthorizationAlterDialog(@NonNull Context context, int code) {
        super(context, R.style.umeng_socialize_popup_dialog);
        this.mContext = context;
        this.mCode = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtbase_dialog_authority);

        tvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvDialogContent = (TextView) findViewById(R.id.tv_dialog_content);
        // The content line is fixed here; callers can change only the title.
        tvDialogContent.setText("立即进入数据秘书");
        TextView tvOk = (TextView) findViewById(R.id.tv_dialog_ok);
        TextView tvCancel = (TextView) findViewById(R.id.tv_dialog_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm starts navigation and then dismisses, with no listener call.
                ARouter.getInstance().build("/data/PersonDataActivity").navigation();
                dismiss();
            }
        });

    }

    /**
     * Writes to the title view, not the content view; tvDialogTitle is null until onCreate has
     * run.
     */
    public void setContent(String content) {
        tvDialogTitle.setText(content);
    }

    public void setOnAuthorityClickListener(OnAuthorityClickListener onAuthorityClickListener) {
        this.mOnAuthorityClickListener = onAuthorityClickListener;

    }

    public interface OnAuthorityClickListener {
        void onAuthorityClick();
    }

}
