/*
 * Popup menu with four entries that all route clicks to this window's onClick. onClick dismisses
 * the popup and then passes the tapped view to the caller's listener, which tells entries apart by
 * id. A static helper dims or restores the activity window behind it.
 */
package com.midanor.dtview.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.midanor.dtview.R;

/**
 * 首页右上角“更多”弹窗：扫一扫、消息、意见反馈、咨询电话。点某一项先关闭弹窗再回调。
 */
public class HomeSearchMorePopupWindow extends PopupWindow implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener;

    public HomeSearchMorePopupWindow(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dtview_popup_home_search_more, null);
        // Only these four child ids get click handling.
        view.findViewById(R.id.ll_scan).setOnClickListener(this);
        view.findViewById(R.id.ll_message).setOnClickListener(this);
        view.findViewById(R.id.ll_feedback).setOnClickListener(this);
        view.findViewById(R.id.ll_phone).setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        // The popup is dismissed even when no listener is set.
        dismiss();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClick(view);
        }
    }

    /**
     * 改变窗口透明度，弹窗显示时把背后的页面调暗；传 1 恢复
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        // A null activity is ignored.
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Only exactly 1 clears the dim flag. Any other value, for example 0.7, sets the window
        // alpha and adds the flag.
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View view);
    }
}
