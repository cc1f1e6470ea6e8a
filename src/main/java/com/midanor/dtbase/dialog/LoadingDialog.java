/*
 * A progress dialog that outside touches don't close, with a hint fixed at construction. A null or
 * empty hint falls back to the default text. The content view is set in onCreate, which runs on
 * the first show, so the hint is applied at that point.
 */
package com.midanor.dtbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.midanor.dtbase.R;

/**
 * Small progress dialog with a hint line, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private static final String DEFAULT_HINT = "加载中...";

    private final String mHint;

    public LoadingDialog(@NonNull Context context) {
        this(context, DEFAULT_HINT);
    }

    public LoadingDialog(@NonNull Context context, String hint) {
        super(context, R.style.dtbase_LoadingDialog);
        mHint = TextUtils.isEmpty(hint) ? DEFAULT_HINT : hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtbase_dialog_loading);
        // Only outside touches are blocked; the back key still cancels, since a Dialog is
        // cancelable by default.
        setCanceledOnTouchOutside(false);
        TextView tvHint = (TextView) findViewById(R.id.tv_loading_hint);
        tvHint.setText(mHint);
    }
}
