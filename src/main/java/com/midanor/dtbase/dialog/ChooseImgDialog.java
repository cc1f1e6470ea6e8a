/*
 * Bottom-sheet DialogFragment offering photo, album and cancel choices. onCreateDialog inflates
 * the layout, lets initView wire the rows, and stretches the window to full width at the bottom
 * edge. The photo and album rows cancel the dialog, tag the clicked view with PHOTO or ABLUM and
 * pass it to the registered callback, which reads the tag to pick the image source. Cancel and
 * outside taps only close the sheet, and with no callback set the choice rows also only close it.
 */
package com.midanor.dtbase.dialog;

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

import com.midanor.dtbase.R;

public class ChooseImgDialog extends DialogFragment {
    private TextView mTvPhoto;
    private TextView mTvAblum;
    private TextView mTvCancel;

    /**
     * Tag values set on the clicked view; a receiver compares view.getTag() with these, so the
     * album row arrives tagged with Integer 1.
     */
    public final static int PHOTO = 0;
    public final static int ABLUM = 1;

    private OnChooseImgItemClick mOnChooseImgItemClick;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dtFeedbackBottomDialog);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dtfeedback_alert_choose_img, null);

        initView(view);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // -1 is MATCH_PARENT, so together with Gravity.BOTTOM the sheet spans the screen width at
        // the bottom edge.
        params.width = -1;

        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    private void initView(View view) {
        mTvPhoto = (TextView) view.findViewById(R.id.tv_photo);
        mTvAblum = (TextView) view.findViewById(R.id.tv_album);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled before the callback runs, so it is already closing when
                // the receiver acts on the choice.
                getDialog().cancel();
                if (mOnChooseImgItemClick != null) {
                    // The tag is set only when a callback exists, since the callback is the only
                    // reader of it.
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
                    view.setTag(ABLUM);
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

    public interface OnChooseImgItemClick {
        void chooseImgItemClick(View v);
    }

    public void setOnChooseImgItemClick(OnChooseImgItemClick onChooseImgItemClick) {
        mOnChooseImgItemClick = onChooseImgItemClick;
    }
}
