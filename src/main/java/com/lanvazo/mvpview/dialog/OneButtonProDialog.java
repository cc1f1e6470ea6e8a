/*
 * A dialog fragment that shows a title, a body text and two buttons, each with a label set from
 * outside. The setters only store values in fields. onCreateView inflates the layout and finds the
 * views, and onActivityCreated copies the stored strings into those views, so text set after that
 * point is not shown until the dialog is created again. Tapping either button dismisses the dialog
 * and then calls the matching listener, if one has been set.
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

public class OneButtonProDialog extends DialogFragment implements View.OnClickListener {
    private TextView elec_card_action_txt, content;
    private TextView mCancelBtn, mOkBtn;
    private int action = 0;
    /**
     * These start empty rather than null, so any text the caller never sets shows as blank.
     */
    private String title = "";
    private String contentText = "";
    private String mOkText = "";
    private String mCancelText = "";
    private OnOkClickListener mOnOkClickListener;
    private OnCancelClickListener mOnCancelClickListener;
    private View actionLayout;

    public void setOnOkClickListener(OnOkClickListener mOnOkClickListener) {
        this.mOnOkClickListener = mOnOkClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener mOnCancelClickListener) {
        this.mOnCancelClickListener = mOnCancelClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window background is transparent, so only the inflated layout's own background is
        // visible around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only touches outside the dialog are ignored here; whether the back key can cancel it is
        // left unchanged.
        getDialog().setCanceledOnTouchOutside(false);

        View vi = inflater.inflate(R.layout.qr_onebutton_pro_dialog, container);
        content = (TextView) vi.findViewById(R.id.txt_1);
        elec_card_action_txt = (TextView) vi.findViewById(R.id.elec_card_action_txt);
        actionLayout = vi.findViewById(R.id.action_layout);
        mCancelBtn = (TextView) vi.findViewById(R.id.password_cancel);
        mOkBtn = (TextView) vi.findViewById(R.id.password_ok);
        mCancelBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);


        return vi;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.contentText = content;
    }


    public void setOkText(String okText) {
        this.mOkText = okText;
    }

    public void setCancelText(String cancelText) {
        this.mCancelText = cancelText;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated runs after onCreateView, so every view field used below has already
        // been assigned.
        super.onActivityCreated(savedInstanceState);
        elec_card_action_txt.setText(title);
        content.setText(contentText);
        mCancelBtn.setText(mCancelText);
        mOkBtn.setText(mOkText);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password_cancel: {
                // The dialog dismisses itself first and only then runs the callback, so a listener
                // never needs to close it.
                dismiss();
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onCancelClick();
                }
            }
            break;

            case R.id.password_ok: {
                dismiss();
                if (mOnOkClickListener != null) {
                    mOnOkClickListener.onOkClick();
                }
            }
            break;
        }
    }

    public interface OnOkClickListener {
        void onOkClick();

    }

    public interface OnCancelClickListener {
        void onCancelClick();

    }
}
