/*
 * Shows a loading indicator: a spinning progress bar and a text label side by side in one
 * horizontal row, built in code instead of inflated from a layout resource. The title bar is
 * removed before any content is created. The label text comes from a string resource, with a
 * built-in fallback if that resource is empty.
 */
package com.lanvazo.tools.dialog;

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
        // Must run before the dialog's content is set, or requesting the window feature fails.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        Context context = inflater.getContext();
        
        // Converts density-independent units to pixels for the current screen, and the cast
        // truncates: 10dp at density 1.5 gives 15px.
        int dp10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        int dp40 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        int dp20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
    
        
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        ViewGroup.LayoutParams linearLayoutLayoutParams = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);

        linearLayout.setLayoutParams(linearLayoutLayoutParams);
    
        ProgressBar progressBar = new ProgressBar(context);
        LinearLayout.LayoutParams progressBarLayoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        // The spinner sits 20dp in from the left edge, with 10dp above and below, centred
        // vertically in the row.
        progressBarLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        progressBarLayoutParams.topMargin = dp10;
        progressBarLayoutParams.bottomMargin = dp10;
        progressBarLayoutParams.leftMargin = dp20;
        progressBar.setLayoutParams(progressBarLayoutParams);
        
        
        
    
        TextView textView = new TextView(context);
    
        String s = getString(R.string.qr_afeita_tips_request_on_loading);
        // Falls back to the hard-coded label when the resource resolves to null or empty text.
        if(TextUtils.isEmpty(s)){
            s = "正在加载数据中...";
        }
        textView.setText(s);
        
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        textViewLayoutParams.topMargin = dp10;
        textViewLayoutParams.bottomMargin = dp10;
        // The 40dp left margin sets the gap between spinner and label, and the 20dp right margin
        // pads the row's end.
        textViewLayoutParams.leftMargin = dp40;
        textViewLayoutParams.rightMargin = dp20;
        
        textView.setLayoutParams(textViewLayoutParams);
    
        
        
        // The order of the add calls sets left-to-right placement, spinner first.
        linearLayout.addView(progressBar);
        linearLayout.addView(textView);
        
        return linearLayout;
    }
}
