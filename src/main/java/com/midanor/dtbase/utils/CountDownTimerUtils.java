/*
 * Runs a countdown on an AppCompatButton. While the CountDownTimer ticks, the button is disabled
 * and shows the remaining seconds in the tick colour. On finish it is re-enabled with the finished
 * text and colour. The optional setters are read on each callback, so they take effect whether
 * called before start() or mid-countdown, and unset values fall back to built-in defaults.
 */
package com.midanor.dtbase.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class CountDownTimerUtils extends CountDownTimer {

    private AppCompatButton mAppCompatButton;
    private String mFinishedTextColor;
    private String mFinishedText;
    private String mTickTextColor;
    /**
     * Recomputed on every tick from mTickTextColor, or from the grey default when that is empty.
     */
    private int mColor;//给按钮text设置颜色

    /**
     * @param appCompatButton          AppCompatButton
     * @param millisInFuture           The number of millis in the future from the call
     *                                 to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                                 is called.
     * @param countDownInterval        The interval along the way to receive
     *                                 {@link #onTick(long)} callbacks.
     */

    public CountDownTimerUtils(AppCompatButton appCompatButton,  long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mAppCompatButton = appCompatButton;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // The selected, non-clickable and disabled state is reapplied on every tick and stays
        // until onFinish reverses it.
        mAppCompatButton.setSelected(true);
        //设置不可点击
        mAppCompatButton.setClickable(false);
        mAppCompatButton.setEnabled(false);
        // Integer division truncates, so 59,999 ms left shows as 59.
        mAppCompatButton.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        if (!Tools.isEmpty(mTickTextColor)){
            // Color.parseColor throws IllegalArgumentException on a string it can't parse, so the
            // tick colour must be in a form such as "#RRGGBB".
            mColor = Color.parseColor(mTickTextColor);
        }else {
            mColor = Color.parseColor("#959595");
        }
        mAppCompatButton.setTextColor(mColor);

        SpannableString spannableString = new SpannableString(mAppCompatButton.getText().toString());
        ForegroundColorSpan spanTwo = new ForegroundColorSpan(mColor);
        // Spans characters 0 to 2, which are the seconds digits only when the count has two
        // digits. It uses the same colour already set on the whole text.
        spannableString.setSpan(spanTwo, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mAppCompatButton.setText(spannableString);
    }


    @Override
    public void onFinish() {
        if (!Tools.isEmpty(mFinishedText)){
            mAppCompatButton.setText(mFinishedText);
        }else {
            mAppCompatButton.setText("获取验证码");
        }
        // A null finished colour and one that is blank after trimming both fall back to white.
        // Only a non-blank string is parsed.
        if (mFinishedTextColor == null){
            mAppCompatButton.setTextColor(Color.parseColor("#ffffff"));
        }else if (!Tools.isEmpty(mFinishedTextColor.trim())){
            mAppCompatButton.setTextColor(Color.parseColor(mFinishedTextColor));
        }else {
            mAppCompatButton.setTextColor(Color.parseColor("#ffffff"));
        }
        mAppCompatButton.setSelected(false);
        //设置可点击
        mAppCompatButton.setEnabled(true);
        mAppCompatButton.setClickable(true);
    }

    public void setFinishedTextColor(String finishedTextColor){
        this.mFinishedTextColor = finishedTextColor;
    }

    public void setFinishedText(String text){
        this.mFinishedText = text;
    }

    public void setTickTextColor(String tickTextColor){
        this.mTickTextColor = tickTextColor;
    }
}
