/*
 * Builds a settings-style row: a vertical LinearLayout holding an inflated 40dp item with an icon
 * and a label, optionally followed by a thin divider. Each constructor calls inflateContent. That
 * method reads the qr_BarLineLayout attributes, adds the children and caches the label and icon
 * views. setTextAndImage later updates those same cached views.
 */
package com.lanvazo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvazo.R;

/**
 * item
 */
public class BarLineLayout extends LinearLayout {
    private ImageView iv_left;
    private TextView tv_label;

    public BarLineLayout(Context context) {
        super(context);
        // With null attrs every attribute takes its default: no label, no divider and no icon.
        inflateContent(context, null);
    }

    public BarLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContent(context, attrs);
    }

    public BarLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContent(context, attrs);
    }

    /**
     * 创建控件
     *
     * @param context
     * @param attrs
     */
    private void inflateContent(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qr_BarLineLayout);
        String labelText = typedArray.getString(R.styleable.qr_BarLineLayout_qr_label_text);
        boolean bottomLineShow = typedArray.getBoolean(R.styleable.qr_BarLineLayout_qr_show_bottom_line, false);
        // -1 marks "no icon"; here and in setTextAndImage it skips setImageResource.
        int icon = typedArray.getResourceId(R.styleable.qr_BarLineLayout_qr_icon_id, -1);
        typedArray.recycle();
        setOrientation(VERTICAL);
        //顶部布局
        RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.qr_item_item_bar, null, false);
        // 40dp in pixels, so at a density of 2.0 the item row is 80px high.
        int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        addView(itemLayout, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        //底部线
        if (bottomLineShow) {
            View line = new View(getContext());
            line.setBackgroundResource(R.color.qr_line_main);
            int leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            // The divider is 3 raw pixels high rather than dp, and it is inset 16dp on the left
            // only.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 3);
            layoutParams.leftMargin = leftMargin;
            addView(line, layoutParams);
        }

        tv_label = itemLayout.findViewById(R.id.tv_label);
        // A missing or empty label keeps whatever text the inflated layout already shows.
        if (!TextUtils.isEmpty(labelText)) {
            tv_label.setText(labelText);
        }
        iv_left = itemLayout.findViewById(R.id.iv_left);
        if (-1 != icon) {
            iv_left.setImageResource(icon);
        }
    }

    /**
     * 动态替换文字与图片
     *
     * @param labelText
     * @param icon
     */
    public void setTextAndImage(String labelText, int icon) {
        // Same rules as at construction: an icon of -1 or empty text leaves the current value, so
        // neither can be cleared through this method.
        if (-1 != icon) {
            iv_left.setImageResource(icon);
        }
        if (!TextUtils.isEmpty(labelText)) {
            tv_label.setText(labelText);
        }
    }
}
