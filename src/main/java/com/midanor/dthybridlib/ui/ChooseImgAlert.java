/*
 * Builds a full-width dialog pinned to the bottom of the screen with three items. The photo and
 * album items tag their own view and pass it on, while the cancel item, a tap outside or the back
 * key pass null. Every path goes through answer, which dismisses the sheet and calls the listener
 * at most once, so the listener has to be set before the sheet is shown.
 */
package com.midanor.dthybridlib.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.midanor.dthybridlib.R;

/**
 * Bottom sheet asking where a page's file input takes its picture from. The listener gets the
 * tapped view tagged {@link #PHOTO} (camera) or {@link #ALBUM}, or null when the sheet is
 * cancelled, so the page's file input is always answered.
 */
public class ChooseImgAlert extends DialogFragment {

    public static final int PHOTO = 0;
    public static final int ALBUM = 1;

    private OnChooseImgItemClick mOnChooseImgItemClick;
    private boolean mAnswered;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dtfeedback_alert_choose_img, null);
        view.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set on the tapped view before it is handed on, so the listener can
                // read getTag() to tell camera from album.
                v.setTag(PHOTO);
                answer(v);
            }
        });
        view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(ALBUM);
                answer(v);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(null);
            }
        });
        dialog.setContentView(view);
        // A touch outside cancels the dialog, which reaches onCancel below and answers null.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        answer(null);
    }

    private void answer(View view) {
        // Once set, the flag is never cleared, so each instance answers exactly once; a tap
        // followed by a cancel, or a double tap, does not call the listener twice.
        if (mAnswered) {
            return;
        }
        mAnswered = true;
        if (getDialog() != null && getDialog().isShowing()) {
            // The state-loss-allowing variant avoids an exception when the host's state has
            // already been saved; the isShowing check skips dismissing a dialog that is no longer
            // shown.
            dismissAllowingStateLoss();
        }
        if (mOnChooseImgItemClick != null) {
            mOnChooseImgItemClick.chooseImgItemClick(view);
        }
    }

    public void setOnChooseImgItemClick(OnChooseImgItemClick onChooseImgItemClick) {
        mOnChooseImgItemClick = onChooseImgItemClick;
    }

    public interface OnChooseImgItemClick {
        /**
         * @param view the tapped item, tagged PHOTO or ALBUM; null when cancelled
         */
        void chooseImgItemClick(View view);
    }
}
