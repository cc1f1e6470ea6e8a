/*
 * CountDownTimer that disables a button on every tick and shows the whole seconds left, then
 * re-enables it in onFinish. start() must be called to run it.
 */
package com.lanvazo.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复
 */
public class TimeCount extends CountDownTimer {

    private final Button mButton;

    public TimeCount(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setClickable(false);
        mButton.setEnabled(false);
        // Integer division floors; for example, 59400 ms left shows 59.
        mButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mButton.setClickable(true);
        mButton.setEnabled(true);
        mButton.setText("重新获取");
    }
}
