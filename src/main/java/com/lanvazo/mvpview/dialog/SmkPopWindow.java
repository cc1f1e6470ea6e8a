/*
 * A popup window that lists buttons built from a list of PopItem values, followed by a spacer and
 * a cancel button. The Context constructor creates the vertical LinearLayout that holds the
 * buttons. Each call to setPopItems removes the old buttons and builds new ones in it. Tapping an
 * item button passes its PopItem to the listener and then dismisses the popup. The cancel button
 * only dismisses it. The entry whose index equals selected gets the accent colour.
 */
package com.lanvazo.mvpview.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanvazo.R;

import java.util.List;

public class SmkPopWindow extends PopupWindow {
    private LinearLayout mLl;

    public SmkPopWindow(Context context) {
        super(context, null);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setAnimationStyle(android.R.style.Animation_Dialog);
        mLl = new LinearLayout(context);
        mLl.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                300);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        mLl.setLayoutParams(layoutParams);

        // At window level the popup spans the full width, and its height wraps the content, so it
        // grows with the number of items.
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(mLl);
    }

    /**
     * With this constructor mLl stays null, so setPopItems returns at once and the caller supplies
     * all the content.
     */
    public SmkPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setAnimationStyle(android.R.style.Animation_Dialog);
    }

    public void setPopItems(final Context context, List<PopItem> popItems,
                            int selected, final OnItemClickListener onItemClickListener) {
        // A null container, a null list or an empty list leaves the current buttons as they are.
        if (mLl == null || popItems == null || popItems.size() <= 0) {
            return;
        }
        // Removing the old children first means repeated calls replace the buttons rather than add
        // to them.
        mLl.removeAllViews();
        Resources resources = context.getResources();
        // 14sp is turned into pixels once and then applied with COMPLEX_UNIT_PX, so the text is
        // not scaled twice; at a density of 2 and a font scale of 1 this gives 28 px.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                resources.getDisplayMetrics());
        // Each button is 50dp tall; at a density of 3 that is 150 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                resources.getDisplayMetrics());

        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                height);
        buttonLayoutParams.gravity = Gravity.CENTER;
        for (int i = 0; i < popItems.size(); i++) {
            final PopItem popItem = popItems.get(i);
            Button button = new Button(context);
            button.setLayoutParams(buttonLayoutParams);
            button.setText(popItem.getName());
            // selected is compared with the list index, not with PopItem.getPosition(); passing -1
            // highlights no entry.
            if (selected == i) {
                button.setTextColor(resources.getColor(R.color.qr_colorAccent));
            } else {
                button.setTextColor(resources.getColor(R.color.qr_second_blue));
            }
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // popItem is final within each loop pass, so each button reports its own item.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(popItem);
                    }
                    dismiss();
                }
            });
            mLl.addView(button);
            //分割线
            View line = new View(context);
            // Every item, the last one included, is followed by a 1 px divider view.
            line.setLayoutParams(lineLayoutParams);
            mLl.addView(line);
        }
        // The 12dp spacer separates the item buttons from the cancel button that follows.
        int lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                resources.getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                lineHeight);
        View v = new View(context);
        v.setLayoutParams(layoutParams);
        mLl.addView(v);
        Button button = new Button(context);
        button.setLayoutParams(buttonLayoutParams);
        button.setText(R.string.qr_cancel);
        button.setTextColor(resources.getColor(R.color.qr_second_blue));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Cancel only dismisses; the item listener is not called.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mLl.addView(button);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * PopItem is an inner class, not a static one, so it is created through a window instance, as
     * in window.new PopItem(). This class reads only the name, never the position.
     */
    public class PopItem {
        private int position;
        private String name;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PopItem popItem);
    }
}
