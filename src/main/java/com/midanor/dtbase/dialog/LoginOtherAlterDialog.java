/*
 * Shows a single-button notice that ignores the back key and outside taps. Its only button
 * forwards the click to the listener and does not dismiss, so what happens next is left to the
 * listener. setContent needs onCreate to have run first, which happens on show().
 */
package com.midanor.dtbase.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.R;

public class LoginOtherAlterDialog extends AlertDialog {

    private TextView tvDialogContent;


    private Context mContext;


    private OnAuthorityClickListener mOnAuthorityClickListener;


    public LoginOtherAlterDialog(@NonNull Context context) {
        super(context, R.style.umeng_socialize_popup_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtbase_dialog_login_other);

        tvDialogContent = (TextView) findViewById(R.id.tv_dialog_content);
        TextView tvOk = (TextView) findViewById(R.id.tv_dialog_ok);

        // The button does not dismiss; calling the listener is its only action.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnAuthorityClickListener != null) {
                    mOnAuthorityClickListener.onAuthorityClick();
                }

            }
        });
        // With both flags false, neither the back key nor an outside tap closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    /**
     * tvDialogContent is bound in onCreate, so this must follow show().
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
