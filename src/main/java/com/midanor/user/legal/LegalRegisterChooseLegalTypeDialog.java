/*
 * Shows a full-width dialog anchored to the bottom of the screen, offering four legal-entity
 * categories and a cancel row. Tapping a category cancels the dialog, tags the tapped view with
 * that category's string code, and passes the view to the listener registered through
 * setOnChooseItemClick. The caller reads the code back with getTag. If no listener is set, a tap
 * still closes the dialog but the choice is neither tagged nor reported.
 */
package com.midanor.user.legal;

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

import com.midanor.user.R;

public class LegalRegisterChooseLegalTypeDialog extends DialogFragment {
    /**
     * Codes stored as view tags for the listener to read back, so a receiver compares the tag
     * against these constants, such as "2" for a social organization.
     */
    public static final String CORPORATE = "1";
    public static final String SOCIAL_ORGANIZATION = "2";
    public static final String INSTITUTION = "3";
    public static final String AGENT = "4";


    private TextView mTvCorprate;
    private TextView mTvSocialOrganization;
    private TextView mTvInstitution;
    private TextView mTvAgent;
    private TextView mTvCancel;

    /**
     * May be null, so each click handler checks it before tagging and forwarding.
     */
    private OnChooseItemClick mOnChooseItemClick;

    public interface OnChooseItemClick {
        void chooseItemClick(View view);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog with the bottom-sheet style and wires the row clicks into the
        // inflated content before it is attached.
        Dialog dialog = new Dialog(getActivity(), R.style.UserBottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.user_dialog_choose_legal_type, null);
        initView(contentView);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);

        // Widening the window to MATCH_PARENT and setting bottom gravity make the dialog span the
        // screen width along its bottom edge.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    private void initView(View contentView) {
        mTvCorprate = contentView.findViewById(R.id.tv_corporate);
        mTvSocialOrganization = contentView.findViewById(R.id.tv_socialOrganization);
        mTvInstitution = contentView.findViewById(R.id.tv_institution);
        mTvAgent = contentView.findViewById(R.id.tv_agent);
        mTvCancel = contentView.findViewById(R.id.tv_cancel);

        mTvCorprate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the listener runs, so a listener that opens new
                // UI does not sit under this dialog.
                getDialog().cancel();
                if (mOnChooseItemClick != null) {
                    // The tag is set only when a listener exists, immediately before the callback,
                    // so the view always carries the current code when it is handed over.
                    v.setTag(CORPORATE);
                    mOnChooseItemClick.chooseItemClick(v);
                }
            }
        });
        mTvSocialOrganization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
                if (mOnChooseItemClick != null) {
                    v.setTag(SOCIAL_ORGANIZATION);
                    mOnChooseItemClick.chooseItemClick(v);
                }
            }
        });
        mTvInstitution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
                if (mOnChooseItemClick != null) {
                    v.setTag(INSTITUTION);
                    mOnChooseItemClick.chooseItemClick(v);
                }
            }
        });
        mTvAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
                if (mOnChooseItemClick != null) {
                    v.setTag(AGENT);
                    mOnChooseItemClick.chooseItemClick(v);
                }
            }
        });
        // Cancel only closes the dialog and never calls the listener.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });

    }

    public void setOnChooseItemClick(OnChooseItemClick onChooseItemClick) {
        this.mOnChooseItemClick = onChooseItemClick;
    }
}
