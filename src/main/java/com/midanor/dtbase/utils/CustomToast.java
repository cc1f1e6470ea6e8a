/*
 * Wraps a Toast whose view, inflated from dtbase_custom_toast, shows a title and content, centred
 * on screen by default. makeText builds the whole toast up front, setGravity can reposition it,
 * and show displays it.
 */
package com.midanor.dtbase.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.midanor.dtbase.R;

public class CustomToast {

    private Toast mToast;

    private CustomToast(Context context, String title, String content, int duration) {
        // Inflated with a null parent because the view is handed to the Toast and not attached to
        // a hierarchy.
        View v = LayoutInflater.from(context).inflate(R.layout.dtbase_custom_toast, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_toast_title);
        TextView tvContent = (TextView) v.findViewById(R.id.tv_toast_content);
        tvTitle.setText(title);
        tvContent.setText(content);
        mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(duration);
        mToast.setView(v);
    }

    public static CustomToast makeText(Context context, String title, String content, int duration) {
        return new CustomToast(context, title, content, duration);
    }

    public void show() {
        if (mToast != null) {
            mToast.show();
        }
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (mToast != null) {
            mToast.setGravity(gravity, xOffset, yOffset);
        }
    }
}
