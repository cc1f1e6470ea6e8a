/*
 * Shows a prompt dialog with a transparent background, telling the user that an electronic
 * citizen-card step is still pending; the message is picked by an action code. The host calls
 * setAction before the fragment reaches onActivityCreated. onCreateView inflates the layout and
 * caches the views. onActivityCreated fills in the text and wires both buttons to close the
 * dialog.
 */
package com.lanvazo.mvpview.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvazo.R;

/**
 * Description:电子市民卡开通提示对话框
 */

public class ElecCardSignDialog extends DialogFragment {

    //动作
    private int action = 0;
    private View cancelView;
    private View actionLayout;
    private TextView elec_card_action_txt;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is the fragment's own dialog, which exists here because the fragment is
        // shown as a dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_elec_card_sign_up, container);
        cancelView = view.findViewById(R.id.dismiss_btn);
        elec_card_action_txt = (TextView) view.findViewById(R.id.elec_card_action_txt);
        actionLayout = view.findViewById(R.id.action_layout);
        return view;
    }

    /**
     * 动作编码
     *
     * @param action
     */
    public void setAction(int action) {
        // The value is read only in onActivityCreated, so a later change does not update text that
        // is already shown.
        this.action = action;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 0 selects the scan-to-ride notice; every other value, not just 1, selects the
        // first-top-up notice.
        if (action == 0) {
            elec_card_action_txt.setText("您尚未开通市民卡扫码乘车功能");
        } else {
            elec_card_action_txt.setText("您尚未完成电子市民卡首次充值");
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Every branch ends in dismiss, so the action area just closes the dialog whatever the
        // code.
        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action == 1) {
                    dismiss();
                } else if (action == 0) {
                    dismiss();
                }
                dismiss();
            }
        });
    }


}
