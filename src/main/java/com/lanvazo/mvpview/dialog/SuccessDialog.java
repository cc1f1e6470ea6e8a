/*
 * A dialog with no title that shows a success message and one OK button. The constructor that
 * takes text replaces the layout's message with that text. Back and outside touches cannot close
 * the dialog, so it closes only through OK, which dismisses it and then calls the listener, if one
 * is set.
 */
package com.lanvazo.mvpview.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanvazo.R;

public class SuccessDialog extends BaseDialog implements View.OnClickListener {
    private Button btn_ok;
    private TextView tv_success;
    private OnOkClickListener mOnOkClickListener;
    private String mText;


    public SuccessDialog(Context context) {
        super(context);
    }

    public SuccessDialog(Context context, String text) {
        super(context);
        this.mText=text;
    }



    public SuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_applysuccess);
        btn_ok=(Button)findViewById(R.id.btn_ok);
        tv_success=(TextView)findViewById(R.id.tv_success);
        // mText is null when the dialog is built with a constructor that takes no text, and then
        // the layout's own message stays.
        if (mText!=null){
            tv_success.setText(mText);
        }

        btn_ok.setOnClickListener(this);

        // Together these two calls leave OK as the only way to close the dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }
    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        mOnOkClickListener = onOkClickListener;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_ok:
                dismiss();
                if (mOnOkClickListener != null) {
                    mOnOkClickListener.onOkClick();
                }
                break;
        }
    }
    public interface OnOkClickListener {
        void onOkClick();
    }


}
