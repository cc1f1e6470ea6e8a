/*
 * Countdown for an SMS code button: each tick makes the button unclickable and shows the whole
 * seconds left. Finishing makes it clickable again, sets its text and enables the optional edit
 * fields. stop cancels the countdown and runs onFinish at once, so the views are restored without
 * waiting.
 */
package com.lanvazo.utils;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

public class SmsTimer extends CountDownTimer {

    private TextView button;

    private EditText editText;

    private TextView modifyEditText;

    private long countDownInterval = 1000l;


    public SmsTimer(long millisInFuture, long countDownInterval, TextView button) {
        // One millisecond is taken off so the first label is one lower: with 60000 and 1000, the
        // first tick gets about 59999, and 59999 / 1000 shows "59秒" rather than "60秒".
        super(millisInFuture - 1, countDownInterval);
        this.button = button;
        this.countDownInterval = countDownInterval;
    }

    public SmsTimer(long millisInFuture, long countDownInterval, TextView button, EditText editText) {
        super(millisInFuture - 1, countDownInterval);
        this.button = button;
        this.countDownInterval = countDownInterval;
        this.editText = editText;
    }



    public SmsTimer(long millisInFuture, long countDownInterval, TextView button, EditText editText, TextView modifyEditText) {
        super(millisInFuture - 1, countDownInterval);
        this.button = button;
        this.countDownInterval = countDownInterval;
        this.editText = editText;
        this.modifyEditText = modifyEditText;
    }

    @Override
    public void onFinish() {
        button.setClickable(true);
        button.setText("重新获取");
        if (editText != null) {
            editText.setEnabled(true);
        }
        if (modifyEditText != null) {
            modifyEditText.setEnabled(true);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division drops the fraction, so 4500 ms left with a 1000 ms interval shows as 4.
        button.setText(millisUntilFinished / countDownInterval + "秒");
    }

    public void stop() {
        this.cancel();
        onFinish();
    }
}
