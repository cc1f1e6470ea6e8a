/*
 * Builds its whole layout in code inside the constructor: a centred vertical column with a spinner
 * above a loading message, padded and set as the content.
 */
package com.lanvazo.mvpview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvazo.R;

/**
 * 不可取消的加载框：转圈加一行提示
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels; for example, at density 2.0 the padding is 48 px, and the cast
        // drops any fraction.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText(R.string.qr_tip_loading);
        message.setGravity(Gravity.CENTER);
        layout.addView(message);
        setContentView(layout);
        // With both flags off, neither the back key nor a tap outside closes it, so the caller
        // must call dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
