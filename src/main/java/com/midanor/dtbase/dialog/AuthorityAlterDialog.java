/*
 * Shows a two-button authority prompt whose confirm button opens the identity-authentication
 * route, passing a classname chosen from the level given at construction. Both buttons first
 * notify the optional listener and then dismiss, so the listener runs whichever button is pressed.
 * The content text view is bound only in onCreate, which runs when the dialog is first shown, so
 * setContent must be called after show().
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

public class AuthorityAlterDialog extends AlertDialog {

    /**
     * Only the exact value "1" is tested; every other value selects classname "2".
     */
    private String mLevel;
    private TextView tvDialogContent;


    private Context mContext;


    /**
     * Optional callback; when null, cancel only dismisses and confirm still navigates.
     */
    private OnAuthorityClickListener mOnAuthorityClickListener;


    public AuthorityAlterDialog(@NonNull Context context, String level) {
        super(context, R.style.umeng_socialize_popup_dialog);
        this.mContext = context;
        this.mLevel = level;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtbase_dialog_authority);

        tvDialogContent = (TextView) findViewById(R.id.tv_dialog_content);
        TextView tvOk = (TextView) findViewById(R.id.tv_dialog_ok);
        TextView tvCancel = (TextView) findViewById(R.id.tv_dialog_cancel);


        // Cancel notifies the listener in the same way as confirm, so the listener alone cannot
        // tell which button was pressed.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnAuthorityClickListener != null) {
                    mOnAuthorityClickListener.onAuthorityClick();
                }
                dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnAuthorityClickListener != null) {
                    mOnAuthorityClickListener.onAuthorityClick();
                }
                // For example, level "1" sends classname "1", while "2" or "3" both send "2"; the
                // listener has already run before navigation starts.
                if (mLevel.equals("1")) {
                    ARouter.getInstance().build("/user/AuthIdentityActivity").withString("classname", "1").navigation();
                } else {
                    ARouter.getInstance().build("/user/AuthIdentityActivity").withString("classname", "2").navigation();
                }

                dismiss();
            }
        });

    }

    /**
     * Needs onCreate to have run, because tvDialogContent stays null until the dialog is shown.
     */
    public void setContent(String content) {
        tvDialogContent.setText(content);
    }

    public void setOnAuthorityClickListener(OnAuthorityClickListener onAuthorityClickListener) {
        this.mOnAuthorityClickListener = onAuthorityClickListener;

    }

    public interface OnAuthorityClickListener {
        void onAuthorityClick();
    }

}
