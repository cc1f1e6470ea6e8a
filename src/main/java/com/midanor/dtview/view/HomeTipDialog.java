/*
 * Dialog fragment that builds a dialog from a layout in a full-screen, transparent window. A tap
 * on the layout root or on its OK view dismisses the fragment.
 */
package com.midanor.dtview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.midanor.dtview.R;

/**
 * 首页新手引导的最后一步：半透明遮罩上的提示，点“知道了”或遮罩任意处关闭
 */
public class HomeTipDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // This must come before setContentView, because Android only accepts window features
        // requested before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dtview_dialog_home_tip, null);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // The root view is clickable, so any tap that no child consumes closes the tip.
        view.setOnClickListener(dismiss);
        view.findViewById(R.id.tv_tip_ok).setOnClickListener(dismiss);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Sized to fill the screen so the layout covers everything; with the transparent
            // window background, only the layout's own colours show.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }
}
