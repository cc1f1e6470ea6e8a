/*
 * A one-button dialog whose content view is inflated in onCreate. The OK button only dismisses it,
 * and setContent writes into the text view once that view exists.
 */
package com.midanor.dtview.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtview.R;

/**
 * 清除缓存结果提示，只有一个确定按钮
 */
public class ClearCacheAlertDialog extends AlertDialog {

    private TextView mTvContent;
    private TextView mTvOk;

    public ClearCacheAlertDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtview_dialog_clear_cache);
        if (getWindow() != null) {
            // 圆角背景由布局自己画
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mTvContent = (TextView) findViewById(R.id.tv_dialog_content);
        mTvOk = (TextView) findViewById(R.id.tv_dialog_ok);
        // No result is reported back; tapping OK just closes the dialog.
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * show() 之后调用，内容控件在 onCreate 中才创建
     */
    public void setContent(String content) {
        // Before the first show, onCreate has not run, so the text is dropped rather than stored.
        if (mTvContent != null) {
            mTvContent.setText(content);
        }
    }
}
