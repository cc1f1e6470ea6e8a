// Stand-in for alertview (com.bigkoo.alertview.AlertView), not served by Maven Central.
// Small working replacement: a centred alert or a bottom action sheet built from plain views in a Dialog. Buttons
// report their index (destructive buttons first, then the others) to the OnItemClickListener; cancel reports -1.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    private static final int COLOR_NORMAL = 0xFF007AFF;
    private static final int COLOR_DESTRUCTIVE = 0xFFFF3B30;
    private static final int COLOR_DIVIDER = 0xFFDDDDDD;

    private final Context mContext;
    private final String mTitle;
    private final String mMessage;
    private final String mCancel;
    private final List<String> mDestructive = new ArrayList<>();
    private final List<String> mOthers = new ArrayList<>();
    private final Style mStyle;
    private final OnItemClickListener mListener;
    private Dialog mDialog;
    private FrameLayout mExtContainer;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        mContext = context;
        mTitle = title;
        mMessage = msg;
        mCancel = cancel;
        if (destructive != null) {
            mDestructive.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            mOthers.addAll(Arrays.asList(others));
        }
        mStyle = style != null ? style : Style.Alert;
        mListener = onItemClickListener;
    }

    public AlertView show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (mStyle == Style.ActionSheet) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f);
                window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        return this;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /** Adds a view (for example a form) under the message. */
    public AlertView addExtView(View extView) {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        if (extView.getParent() instanceof ViewGroup) {
            ((ViewGroup) extView.getParent()).removeView(extView);
        }
        mExtContainer.addView(extView);
        return this;
    }

    private Dialog createDialog() {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(mStyle == Style.ActionSheet || !TextUtils.isEmpty(mCancel));
        dialog.setCanceledOnTouchOutside(mStyle == Style.ActionSheet);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (mListener != null) {
                    mListener.onItemClick(AlertView.this, -1);
                }
            }
        });

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(10);
        root.setPadding(mStyle == Style.ActionSheet ? margin : 0, 0,
                mStyle == Style.ActionSheet ? margin : 0, mStyle == Style.ActionSheet ? margin : 0);

        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackground(rounded(Color.WHITE));
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout header = new LinearLayout(mContext);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setPadding(dp(16), dp(16), dp(16), dp(12));
        if (!TextUtils.isEmpty(mTitle)) {
            header.addView(text(mTitle, 17, Color.BLACK));
        }
        if (!TextUtils.isEmpty(mMessage)) {
            TextView message = text(mMessage, 14, 0xFF666666);
            message.setPadding(0, dp(6), 0, 0);
            header.addView(message);
        }
        mExtContainer = new FrameLayout(mContext);
        header.addView(mExtContainer);
        if (header.getChildCount() > 1 || !TextUtils.isEmpty(mTitle) || !TextUtils.isEmpty(mMessage)) {
            panel.addView(header);
        }

        List<String> buttons = new ArrayList<>(mDestructive);
        buttons.addAll(mOthers);
        boolean cancelInPanel = mStyle == Style.Alert && !TextUtils.isEmpty(mCancel);
        boolean horizontal = mStyle == Style.Alert && buttons.size() + (cancelInPanel ? 1 : 0) <= 2;
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (cancelInPanel && horizontal) {
            addButton(row, mCancel, -1, COLOR_NORMAL, true, true);
        }
        for (int i = 0; i < buttons.size(); i++) {
            int color = i < mDestructive.size() ? COLOR_DESTRUCTIVE : COLOR_NORMAL;
            addButton(row, buttons.get(i), i, color, horizontal, false);
        }
        if (cancelInPanel && !horizontal) {
            addButton(row, mCancel, -1, COLOR_NORMAL, false, true);
        }
        panel.addView(divider(false));
        panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (mStyle == Style.ActionSheet && !TextUtils.isEmpty(mCancel)) {
            TextView cancel = buttonView(mCancel, -1, COLOR_NORMAL, true);
            cancel.setBackground(rounded(Color.WHITE));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
            lp.topMargin = dp(8);
            root.addView(cancel, lp);
        }
        dialog.setContentView(root);
        return dialog;
    }

    private void addButton(LinearLayout row, String label, int position, int color, boolean horizontal,
                           boolean bold) {
        if (row.getChildCount() > 0) {
            row.addView(divider(horizontal));
        }
        TextView button = buttonView(label, position, color, bold);
        row.addView(button, horizontal
                ? new LinearLayout.LayoutParams(0, dp(48), 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
    }

    private TextView buttonView(String label, final int position, int color, boolean bold) {
        TextView button = text(label, 17, color);
        button.setGravity(Gravity.CENTER);
        if (bold) {
            button.getPaint().setFakeBoldText(true);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(AlertView.this, position);
                }
            }
        });
        return button;
    }

    private View divider(boolean vertical) {
        View divider = new View(mContext);
        divider.setBackgroundColor(COLOR_DIVIDER);
        divider.setLayoutParams(vertical ? new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return divider;
    }

    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(mContext);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(10));
        return drawable;
    }

    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Builder form: new AlertView.Builder().setContext(..)....build(). */
    public static class Builder {
        private Context context;
        private String title;
        private String cancel;
        private String[] others;
        private Style style = Style.Alert;
        private OnItemClickListener onItemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelText(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setOthers(String[] others) {
            this.others = others;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
            return this;
        }

        public AlertView build() {
            return new AlertView(title, null, cancel, null, others, context, style, onItemClickListener);
        }
    }
}
