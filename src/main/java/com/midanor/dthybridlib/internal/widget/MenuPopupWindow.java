/*
 * Shows a dropdown menu of MenuItemBean entries under a target view and reports the tapped entry
 * back to the page. showPopupWindow inflates the list and builds the PopupWindow. setData needs it
 * to have run first, since it uses the list view created there. A click sends the item's id as a
 * success result through the HybridActivity callback registered as setMenu, then closes the
 * window.
 */
package com.midanor.dthybridlib.internal.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.bean.MenuItemBean;
import com.midanor.dthybridlib.internal.adapter.RightMenuAdapter;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuPopupWindow implements OnItemClickListener {

    private Context mContext;
    /**
     * The list is shared with the adapter and refilled in place by setData, so it has to be
     * mutable.
     */
    private List<MenuItemBean> mMenuItemBeanList;
    private RightMenuAdapter mRightMenuAdapter;
    /**
     * Both color strings go to Color.parseColor (the text color through the adapter), so they need
     * a form such as #RRGGBB.
     */
    private String mBackgroundColor;
    private String mTextColor;
    private View mTargetView;
    private PopupWindow mPopupWindow;
    private ListView mListView;


    public MenuPopupWindow(Context context, View targetView, List<MenuItemBean> menuItemBeanList, String backgroundColor, String textColor) {
        this.mTargetView = targetView;
        this.mContext = context;
        this.mMenuItemBeanList = menuItemBeanList;
        this.mBackgroundColor = backgroundColor;
        this.mTextColor = textColor;
    }

    public void showPopupWindow() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dthybrid_popup_window_menu, null);
        mListView = view.findViewById(R.id.lv);
        mListView.setOnItemClickListener(this);
        mRightMenuAdapter = new RightMenuAdapter(mContext, mMenuItemBeanList, mTextColor);
        mListView.setAdapter(mRightMenuAdapter);

        //处理popWindow 显示内容
        int width = dp2px(mContext, 120f);
        //创建一个PopuWidow对象
        mPopupWindow = new PopupWindow(view, width, WindowManager.LayoutParams.WRAP_CONTENT);
        // Color.parseColor throws IllegalArgumentException for an unreadable string, before the
        // window is shown.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor(mBackgroundColor)));
        //使其聚集
        mPopupWindow.setFocusable(true);
        //设置允许在外点击消失
        mPopupWindow.setOutsideTouchable(true);
        // A -8dp offset moves the menu left of the target's left edge; at density 2.0, -8 * 2 +
        // 0.5 = -15.5, truncated to -15 px.
        int offset = dp2px(mContext, -8f);
        mPopupWindow.showAsDropDown(mTargetView, offset, 0);
    }

    public void setData(List<MenuItemBean> dataList) {
        mMenuItemBeanList.clear();
        mMenuItemBeanList.addAll(dataList);
        // Setting the same adapter again makes the list rebuild its rows from the refilled list.
        mListView.setAdapter(mRightMenuAdapter);
    }

    public boolean isPopupWindowShow() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void hidePopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If building the JSON fails, result stays null and the callback is still called with
        // null. mContext is cast to HybridActivity, so the window has to be built with one.
        String result = null;
        JSONObject successJson = new JSONObject();
        try {
            successJson.put("id", mMenuItemBeanList.get(position).id);
            result = new ResultCallBack().onSuccessResult(successJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((HybridActivity) mContext).getCallback("setMenu").onCallBack(result);
        mPopupWindow.dismiss();
    }

    /**
     * Adds 0.5 before truncating to round: 120dp at density 3.0 gives 360.5, so 360 px; negative
     * values truncate toward zero.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
