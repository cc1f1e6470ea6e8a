/*
 * Shows a dialog with a content text and OK and Cancel buttons, all wired up in onCreate. Each
 * button calls its listener when one is set. Otherwise Cancel just dismisses, and OK passes a
 * fixed router URI to Routers.open and then dismisses. A set listener replaces that default, so it
 * must dismiss the dialog itself. The TextViews are only found when onCreate runs on the first
 * show, so calling setContent before that throws a NullPointerException.
 */
package com.midanor.dtbase.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.R;
import com.midanor.dtrouter.Routers;

/**
 * Action申请敏感权限提示常用到的dialog
 */

public class BaseAuthorityAlterDialog extends AlertDialog {


    TextView tvDialogContent;
    TextView tvOk;
    TextView tvCancel;

    private OnOkClickListener mOnOkClickListener;
    private OnCancelClickListener mOnCancelClickListener;
    /**
     * Kept so the OK button's default action can pass a Context to Routers.open.
     */
    private Context mContext;
    private String mLevel;

    public BaseAuthorityAlterDialog(@NonNull Context context,String level) {
        super(context, R.style.umeng_socialize_popup_dialog);
        mContext = context;
        mLevel = level;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtbase_dialog_application_authority);
        tvDialogContent = (TextView) findViewById(R.id.tv_dialog_content);
        tvOk = (TextView) findViewById(R.id.tv_dialog_ok);
        tvCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onCancelClick(view);
                }else{
                    dismiss();
                }
            }
        });
        // Here mContext is the constructor's Context, not getContext(), so it is the exact object
        // the caller supplied.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnOkClickListener != null) {
                    mOnOkClickListener.onOkClick(view);
                }else{
                    Routers.open(mContext,"router://PersonInfoActivity?classname = 2");
                    dismiss();
                }
            }
        });
    }

    /**
     * Needs onCreate to have run first, because tvDialogContent is null until then.
     */
    public void setContent(String c){
        tvDialogContent.setText(c);
    }

    public void setOnOkClickListener(OnOkClickListener listener){
        mOnOkClickListener = listener;
    }
    public void setmOnCancelClickListener(OnCancelClickListener l){
        mOnCancelClickListener = l;
    }


    public interface OnOkClickListener{
        public void onOkClick(View v);
    }
    public interface OnCancelClickListener{
        public void onCancelClick(View v);
    }
}
