/*
 * A dialog whose setContentView overrides run ButterKnife.bind right after the content is set, so
 * the bindings resolve against the new views.
 */
package com.lanvazo.mvpview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 对话框基类：设置内容后自动绑定子类用 @BindView/@OnClick 声明的视图
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must come after super.setContentView; before that the dialog has no views, and
        // required lookups would fail.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }
}
