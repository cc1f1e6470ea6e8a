/*
 * Shows a full-screen dialog announcing a prize. The name and image URL given to the constructor
 * are kept until onCreate, which puts the name in a text view and has Glide load the image. Either
 * close control dismisses the dialog, and outside touches do not.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yx.dtbonus.R;

public class LotterySuccessDialog extends AlertDialog {

    private Context mContext;
    private TextView tvPrizeName;
    private ImageView ivPrize;
    private TextView tvClose;
    private ImageView ivClose;

    /**
     * Set only by the constructor and read once in onCreate, so both values must be known when the
     * dialog is built.
     */
    private String mPrizeName, mPrizeImgUrl;

    public LotterySuccessDialog(@NonNull Context context, String name, String imgUrl) {
        super(context, R.style.umeng_socialize_popup_dialog);
        mContext = context;
        mPrizeName = name;
        mPrizeImgUrl = imgUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MATCH_PARENT on both axes makes the window fill the screen instead of wrapping the
        // layout.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        setContentView(R.layout.dtbonus_dialog_lottery_success);

        tvPrizeName = findViewById(R.id.tv_prize_name);
        ivPrize = findViewById(R.id.iv_prize_img);
        tvClose = findViewById(R.id.tv_close);
        ivClose = findViewById(R.id.iv_close);

        tvPrizeName.setText(mPrizeName);

        // If the URL fails to load, the bundled default prize drawable is shown in its place.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.drawable.dtbonus_img_prize_default);
        // Glide is keyed to the constructor's context, so the load is tied to that context's
        // lifecycle.
        Glide.with(mContext)
                .load(mPrizeImgUrl)
                .apply(requestOptions)
                .into(ivPrize);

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
