/*
 * Shows a dialog pinned to the bottom of the screen and stretched to full width, with photo, album
 * and cancel rows. Choosing photo or album cancels the dialog, tags the clicked view with PHOTO or
 * ABLUM, and hands the view to the listener given to setOnChooseImgItemClick. Cancel only closes
 * the dialog. If no listener has been set, a pick simply closes the dialog.
 */
package com.midanor.dtfeedback.view;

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

import com.midanor.dtfeedback.R;

public class ChooseImgDialog extends DialogFragment {

    /**
     * These values are stored as the clicked view's tag so the listener can tell which row was
     * picked.
     */
    public static final int PHOTO = 0;
    public static final int ABLUM = 1;

    private OnChooseImgItemClick mOnChooseImgItemClick;

    private TextView mTvPhoto, mTvAblum, mTvCancel;

    public interface OnChooseImgItemClick {
        void chooseImgItemClick(View view);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dtFeedbackBottomDialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dtfeedback_alert_choose_img, null);
        initView(view);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        // The width is set through the window attributes after setContentView, so the dialog spans
        // the screen. The bottom gravity then anchors it to the lower edge.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    private void initView(View view){
        mTvPhoto = (TextView) view.findViewById(R.id.tv_photo);
        mTvAblum = (TextView) view.findViewById(R.id.tv_album);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        mTvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the listener runs, so it closes even when no
                // listener exists. The tag is set only when a listener will read it.
                getDialog().cancel();
                if (mOnChooseImgItemClick != null){
                    v.setTag(PHOTO);
                    mOnChooseImgItemClick.chooseImgItemClick(v);
                }
            }
        });

        mTvAblum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
                if (mOnChooseImgItemClick != null){
                    v.setTag(ABLUM);
                    mOnChooseImgItemClick.chooseImgItemClick(v);
                }
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });
    }

    /**
     * The listener is read at click time, so it can be set any time before the user taps a row.
     */
    public void setOnChooseImgItemClick(OnChooseImgItemClick onChooseImgItemClick) {
        mOnChooseImgItemClick = onChooseImgItemClick;
    }
}
