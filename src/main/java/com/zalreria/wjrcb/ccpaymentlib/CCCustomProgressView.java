/*
 * Shows a modal progress dialog with no title. It sits centred, is half the screen width and half
 * transparent. Neither the back key nor a tap outside can close it. The prompt text shows only
 * when a non-empty message was given.
 */
package com.zalreria.wjrcb.ccpaymentlib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class CCCustomProgressView extends Dialog {
    private TextView prompt;
    /**
     * Kept so onCreate can get the WindowManager used to size the dialog.
     */
    private Context ctx;
    private String msg;

    public CCCustomProgressView(Context ctx, String msg) {
        super(ctx, R.style.Theme_Dialog);
        this.ctx = ctx;
        this.msg = msg;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**无标题**/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        setContentView(R.layout.cc_dialog_progress);
        // 根据当前屏幕大小设置dialog大小
        WindowManager m = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // getWidth gives the default display's width in pixels. On a 1080-pixel-wide screen the
        // dialog becomes 540 pixels wide.
        Display d = m.getDefaultDisplay();

        //获取对话框当前的参数值
        WindowManager.LayoutParams p = getWindow().getAttributes();

        //宽度设置为屏幕的0.5
        p.width = (int) (d.getWidth() * 0.5);

        //设置窗口的透明度,有效值为0（完全透明）到1（完全不透明）
        p.alpha = 0.5f;

        // The changed LayoutParams only take effect once they are written back with setAttributes.
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER);
        //即点击外部区域不关闭对话框
        setCanceledOnTouchOutside(false);
        //setCancelable(false)将使手机不能通过BACK键来取消一个对话框
        setCancelable(false);

        prompt = (TextView) findViewById(R.id.prompt);
        // A null or "" message hides the TextView, so only the rest of the layout shows.
        if (StringUtils.isEmpty(msg)){
            prompt.setVisibility(View.GONE);
        } else {
            prompt.setText(msg);
            prompt.setVisibility(View.VISIBLE);
        }
    }
}
