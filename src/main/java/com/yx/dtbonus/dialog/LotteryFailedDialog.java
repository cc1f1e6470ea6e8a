/*
 * Shows a full-screen dialog that closes only through its text or icon close control, both of
 * which just dismiss it. Touches outside the dialog are ignored.
 */
package com.yx.dtbonus.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.dtbonus.R;

public class LotteryFailedDialog extends AlertDialog {

    private Context mContext;
    private TextView tvClose;
    private ImageView ivClose;

    public LotteryFailedDialog(@NonNull Context context) {
        super(context, R.style.umeng_socialize_popup_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window dimensions are forced to MATCH_PARENT, so the dialog covers the whole screen
        // instead of wrapping its layout.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        setContentView(R.layout.dtbonus_dialog_lottery_failed);

        // Both ids must exist in the inflated layout. Otherwise findViewById returns null and the
        // listener setup below throws.
        tvClose = findViewById(R.id.tv_close);
        ivClose = findViewById(R.id.iv_close);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setCanceledOnTouchOutside(false);
    }
}
