/*
 * Shows a full-width dialog fixed to the bottom of the screen that offers taking a photo, picking
 * from the album, or cancelling. The two pick options cancel the dialog, tag the tapped view with
 * PHOTO or ALBUM and pass it to the registered OnChooseImgItemClick. Cancel only closes the
 * dialog.
 */
package com.midanor.user.dialog;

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

public class ChooseImgAlert extends DialogFragment {

    /**
     * Values placed on the clicked view with setTag before the callback runs, so a receiver tells
     * the options apart through view.getTag().
     */
    public static final int PHOTO = 0;
    public static final int ALBUM = 1;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog with the bottom-dialog style. Setting the window width to
        // MATCH_PARENT and the gravity to BOTTOM makes it span the screen width at the bottom
        // edge.
        Dialog dialog = new Dialog(getActivity(), R.style.UserBottomDialog);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.user_alert_choose_img, null);
        initView(root);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        return dialog;
    }


    /**
     * Filled by initView while onCreateDialog runs, so they are null before the dialog is first
     * created.
     */
    private TextView mTvPhoto, mTvAblum, mTvCancel;

    private void initView(View root) {
        mTvPhoto = (TextView) root.findViewById(R.id.tv_photo);
        mTvAblum = (TextView) root.findViewById(R.id.tv_album);
        mTvCancel = (TextView) root.findViewById(R.id.tv_cancel);

        mTvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled before the callback runs. With no listener set, tapping
                // this option just closes the dialog.
                getDialog().cancel();
                if (mOnChooseImgItemClick != null) {
                    view.setTag(PHOTO);
                    mOnChooseImgItemClick.chooseImgItemClick(view);
                }
            }
        });

        mTvAblum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().cancel();
                if (mOnChooseImgItemClick != null) {
                    view.setTag(ALBUM);
                    mOnChooseImgItemClick.chooseImgItemClick(view);
                }

            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().cancel();
            }
        });
    }

    /**
     * Set from outside and not saved with the fragment, so after the framework recreates the
     * fragment this is null until setOnChooseImgItemClick is called again.
     */
    private OnChooseImgItemClick mOnChooseImgItemClick;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ChooseImgAlert() {
        super();
    }

    public void setOnChooseImgItemClick(OnChooseImgItemClick OnChooseImgItemClick) {
        this.mOnChooseImgItemClick = OnChooseImgItemClick;
    }

    public interface OnChooseImgItemClick {
        void chooseImgItemClick(View v);
    }
}
