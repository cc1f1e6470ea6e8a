/*
 * Shows a single-button notice dialog whose text is buffered in mDialogContent, so setContent can
 * be called before the dialog is shown. onCreate inflates the layout, copies the buffered text
 * into the view and wires OK to call the optional listener and then dismiss.
 */
package com.midanor.user.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.user.R;

public class ImageCaptchaAlterDialog extends AlertDialog {

    private Context mContext;
    private TextView tvDialogContent;
    /**
     * Starts empty so that onCreate never sets null text when setContent was not called.
     */
    private String mDialogContent="";
    private TextView tvOk;

    public ImageCaptchaAlterDialog(@NonNull Context context) {
        super(context, R.style.umeng_socialize_popup_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_dialog_image_captcha);
        tvDialogContent = (TextView) findViewById(R.id.tv_dialog_content);

        tvOk = (TextView) findViewById(R.id.tv_dialog_ok);
        // The layout may not contain this view, so its absence is tolerated.
        if (null != tvDialogContent){
            tvDialogContent.setText(mDialogContent);
        }

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOkClickListener != null) {
                    // The listener runs first and the dialog is dismissed afterwards, whether or
                    // not a listener is registered.
                    mOnOkClickListener.onOkClick();
                }
                dismiss();
            }
        });

        setCanceledOnTouchOutside(false);
    }

    /**
     * Only updates the buffered field. Once onCreate has run, later calls do not change the text
     * already on screen.
     */
    public void setContent(String content) {
        mDialogContent = content;
    }


    private OnOkClickListener mOnOkClickListener;

    /**
     * Registers the OK listener. It can be called before or after showing, because the click
     * handler reads the field when the button is tapped.
     */
    public void setOnAuthorityClickListener( OnOkClickListener okClickListener) {
        this.mOnOkClickListener = okClickListener;
    }

    public interface OnOkClickListener {
        void onOkClick();
    }

}
