/*
 * Builds a full-width bottom popup menu from a list of PopItem names, with one highlighted entry
 * and a trailing cancel entry, and dims the host activity while it is up. The constructor inflates
 * a vertical container and adds one text view per item with separators. It wires each item to the
 * listener and to dismiss, then sets size, focus, animation and background. Dimming happens in the
 * constructor and is undone in the overridden dismiss, so item taps and cancel both restore full
 * opacity.
 */
package com.lanvazo.mvpview.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvazo.R;

import java.util.List;

public class ItemPopWindow extends PopupWindow {
    @SuppressWarnings("unused")
    private static final String TAG = "FinishProjectPopupWindows";
    public Button btnAbandonProject;
    public Button btnSaveProject;
    public Button btnCancelProject;
    private LinearLayout mView;

    /**
     * Passes -1 as the selected position; no index matches it, so no item is highlighted.
     */
    public ItemPopWindow(Activity context, OnItemClickListener simpleItemClickListener, List<PopItem> items) {
        this(context, simpleItemClickListener, items, -1);
    }

    /**
     * Items that are not selected use the qr_text_main color.
     */
    public ItemPopWindow(Activity context, OnItemClickListener simpleItemClickListener, List<PopItem> items, int currentSelectPosition) {
        this(context,simpleItemClickListener,items,currentSelectPosition,context.getResources().getColor(R.color.qr_text_main));
    }
    public ItemPopWindow(Activity context, OnItemClickListener simpleItemClickListener, List<PopItem> items, int currentSelectPosition,int normalTextColor) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = (LinearLayout) inflater.inflate(R.layout.qr_item_pop_window_root, null);

       // One-pixel-high, full-width params shared by all the spacer views.
       LinearLayout.LayoutParams layoutParamsDivider =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
       context.getResources();
        for (int i=0;i<items.size();i++){
            final PopItem item=items.get(i);
           TextView textView= (TextView) inflater.inflate(R.layout.qr_item_pop_window_item,mView,false);
            textView.setText(item.getName());

            // Compares the list index, not PopItem.getPosition, so the highlight follows each
            // item's place in the list.
            if (currentSelectPosition==i) {
                textView.setTextColor(Color.parseColor("#ff0000"));
            }else {
                textView.setTextColor(normalTextColor);
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null listener is allowed; the tap still closes the popup.
                    if (simpleItemClickListener != null) {
                        simpleItemClickListener.onItemClick(item);
                    }
                    dismiss();
                }
            });

            // Each item is followed by a spacer, and between items a qr_pop_divider and a second
            // spacer are added. With two items the children are item, spacer, divider, spacer,
            // item, spacer, then cancel and its spacer: eight in all.
            mView.addView(textView);
            View divider=new View(context);
            divider.setLayoutParams(layoutParamsDivider);
            mView.addView(divider);
            if (i!=items.size()-1) {
                View view=inflater.inflate(R.layout.qr_pop_divider,mView,false);
                mView.addView(view);
                View divider2= new View(context);
                divider2.setLayoutParams(layoutParamsDivider);
                mView.addView(divider2);
            }

        }


        // The cancel entry only closes the popup and never reaches the listener.
        TextView textView= (TextView) inflater.inflate(R.layout.qr_item_pop_window_item_cancel,mView,false);
        mView.addView(textView);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        View divider=new View(context);
        divider.setLayoutParams(layoutParamsDivider);
        mView.addView(divider);



        setContentView(mView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Being focusable lets the popup take key input and close on touches outside it.
        setFocusable(true);

        setAnimationStyle(R.style.qr_BottomDialog);
        setBackgroundDrawable(new ColorDrawable(0xffeef0f3));

        // Dims the activity as soon as the popup is built, before it is shown.
        backgroundAlpha(0.5f);
    }

    @Override
    public void dismiss() {
        // Restores full opacity after the popup closes.
        super.dismiss();
        backgroundAlpha(1f);
    }

    /**
     * 设置背景透明度
     *
     * @param alpha 透明度
     */
    private void backgroundAlpha(float alpha) {
        Context context = mView.getContext();
        // Only an Activity has a window to dim; for any other context this does nothing.
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            WindowManager.LayoutParams lp = a.getWindow().getAttributes();
            lp.alpha = alpha;
            a.getWindow().setAttributes(lp);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PopItem item);
    }

    /**
     * position is carried for callers; the popup itself reads only name.
     */
    public static class PopItem{
        private String name;
        private int position;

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
}
