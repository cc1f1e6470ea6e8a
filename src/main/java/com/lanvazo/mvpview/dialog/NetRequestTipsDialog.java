/*
 * Shows a loading dialog with no title: a spinner followed by a loading message in one horizontal
 * row, built entirely in code rather than from a layout. Every size is given in dp and converted
 * to pixels for the current screen density before being used as a margin.
 */
package com.lanvazo.mvpview.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvazo.R;

public class NetRequestTipsDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requesting no title must happen before any content is added to the dialog window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = inflater.getContext();
        // Converts 10, 40 and 20 dp to pixels; at density 2.0 these become 20, 80 and 40 px, and
        // the cast drops any fraction.
        int dimen = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        int dimen_left = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        int dimen_left_2 = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams layoutParams_linear = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams_linear);

        ProgressBar progressBar = new ProgressBar(context);
        LinearLayout.LayoutParams layoutParams_pro = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_pro.gravity = Gravity.CENTER_VERTICAL;
        layoutParams_pro.topMargin = dimen;
        layoutParams_pro.bottomMargin = dimen;
        layoutParams_pro.leftMargin = dimen_left_2;
        progressBar.setLayoutParams(layoutParams_pro);

        TextView textView = new TextView(context);
        // Falls back to a built-in loading text when the resource string is empty.
        String str_loading = getString(R.string.qr_afeita_tips_request_on_loading);
        if (TextUtils.isEmpty(str_loading)) {
            str_loading = "正在加载数据中...";
        }
        textView.setText(str_loading);
        LinearLayout.LayoutParams layoutParams_text = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_text.gravity = Gravity.CENTER_VERTICAL;
        layoutParams_text.topMargin = dimen;
        layoutParams_text.bottomMargin = dimen;
        // The text sits 40 dp to the right of the spinner and keeps 20 dp of space on its own
        // right; the spinner itself is 20 dp from the left edge.
        layoutParams_text.leftMargin = dimen_left;
        layoutParams_text.rightMargin = dimen_left_2;
        textView.setLayoutParams(layoutParams_text);

        // The order of the addView calls puts the spinner on the left and the text to its right.
        linearLayout.addView(progressBar);
        linearLayout.addView(textView);
        return linearLayout;
    }
}
