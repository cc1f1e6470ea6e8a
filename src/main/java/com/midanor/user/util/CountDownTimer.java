/*
 * Drives a verification-code button through a countdown. While it ticks, the button is selected,
 * unclickable and grey with white text, showing the seconds left. On finish it shows the retry
 * text, restores the captcha background and becomes clickable again.
 */
package com.midanor.user.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatButton;

import com.midanor.dtbase.utils.Tools;
import com.midanor.user.R;

public class CountDownTimer extends android.os.CountDownTimer {

    private AppCompatButton mAppCompatButton;
    /**
     * Color string parsed with Color.parseColor on finish. A null or whitespace-only value falls
     * back to white.
     */
    private String mFinishedTextColor;

    public CountDownTimer(AppCompatButton mAppCompatButton, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mAppCompatButton = mAppCompatButton;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The state is reapplied on every tick rather than once, so the button stays locked for
        // the whole countdown.
        mAppCompatButton.setSelected(true);
        mAppCompatButton.setClickable(false);
        mAppCompatButton.setTextColor(Color.parseColor("#ffffff"));
        // millisUntilFinished is the remaining time, and integer division floors it. For example,
        // 59400 ms shows "59".
        mAppCompatButton.setText((millisUntilFinished / 1000) + "秒重新获取");
        mAppCompatButton.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#999999")));

    }

    @Override
    public void onFinish() {
        mAppCompatButton.setText("重新获取验证码");
        if (null == mFinishedTextColor) {
            mAppCompatButton.setTextColor(Color.parseColor("#ffffff"));
        } else if (Tools.isEmpty(mFinishedTextColor.trim())) {
            mAppCompatButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mAppCompatButton.setTextColor(Color.parseColor(mFinishedTextColor));
        }
        // Replaces the grey ColorDrawable set during ticks with the normal captcha button shape.
        mAppCompatButton.setBackgroundResource(R.drawable.user_shape_btn_captcha);
        mAppCompatButton.setSelected(false);
        mAppCompatButton.setClickable(true);
    }

}
