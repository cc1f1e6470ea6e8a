/*
 * A custom title bar view that inflates its layout into itself and takes its title from the
 * standard android:text XML attribute. Clicks on the left button go to a single replaceable
 * listener. The listener can be set at any time or cleared with null; clicks while none is set are
 * ignored.
 */
package com.eldero.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jssdklib.R;

/**
 * Title bar of the JS-SDK screens: a back button on the left and the title (android:text) in the
 * middle. The back button calls the listener set with setOnLeftClickListener.
 */
public class JmTopBar extends RelativeLayout {

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    private OnLeftClickListener mOnLeftClickListener;

    public JmTopBar(Context context) {
        this(context, null);
    }

    public JmTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.eldero_top_bar, this, true);
        // Reads android:text from the XML attributes. With no attributes, as when the view is
        // built in code, the title is null and the text view shows nothing.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        // The array is recycled right after reading, as TypedArray requires.
        a.recycle();
        TextView titleView = findViewById(R.id.eldero_top_bar_title);
        titleView.setText(title);
        findViewById(R.id.eldero_top_bar_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLeftClickListener != null) {
                    mOnLeftClickListener.onLeftClick();
                }
            }
        });
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        mOnLeftClickListener = listener;
    }
}
