/*
 * Shows a full-width dialog anchored to the bottom of the screen with a prize name and account,
 * and reports a tap on its complete button to an optional callback. Callers set the name, account
 * and callback through the setters before the fragment creates its dialog, because initView copies
 * name and account into the views only once, inside onCreateDialog. A tap on complete runs the
 * callback if one is set and then cancels the dialog. A tap outside also cancels it.
 */
package com.yx.dtbonus.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yx.dtbonus.R;

public class VerificationSuccessAlertDialog extends DialogFragment {
    private TextView mTvPrizeName;
    private TextView mTvPrizeAccount;
    private TextView mTvComplete;
    private View mVDotted;
    private String name;
    private String account;
    private OnCompleteClick mOnCompleteClick;

    public interface OnCompleteClick{
        void onCompleteClick(View view);
    }
    /**
     * Takes effect only if called before onCreateDialog. A null name leaves the text view empty.
     */
    public void setPrizeName(String name){
        this.name=name;
    }
    public void setPrizeAccount(String account){
        this.account=account;
    }
    public void setOnCompleteClick(OnCompleteClick onCompleteClick){
        this.mOnCompleteClick=onCompleteClick;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.UserBottomDialog);
        // Inflated with no parent, so the width is applied on the window below instead of through
        // the root's layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dtbonus_alert_verification_success, null);
        initView(view);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }
    private void initView(View view){
        mTvPrizeName=(TextView) view.findViewById(R.id.tv_verification_prize_name);
        mTvPrizeAccount=(TextView) view.findViewById(R.id.tv_verification_prize_account);
        mVDotted=view.findViewById(R.id.v_dotted);
        mVDotted.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        mTvPrizeName.setText(name);
        mTvPrizeAccount.setText(account);
        mTvComplete=(TextView) view.findViewById(R.id.tv_complete);
        mTvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnCompleteClick!=null){
                    mOnCompleteClick.onCompleteClick(view);
                }
                // The callback runs first, while the dialog is still showing. Cancel then also
                // fires any cancel listener set on the dialog.
                getDialog().cancel();
            }
        });

    }
}
