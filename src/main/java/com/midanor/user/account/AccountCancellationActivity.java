/*
 * Shows the account cancellation notice screen. It sets the title and turns the hotline number
 * inside the notice into a tappable link that opens the dialer. Back and finish close the screen,
 * while the cancel button moves on to AccountVerifyActivtity, where the SMS captcha step happens.
 */
package com.midanor.user.account;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.user.R;

@Route(path = "/user/account/AccountCancellationActivity")
public class AccountCancellationActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvAccountCancel;
    private TextView mTvFinish;

    @Override
    protected int initLayout() {
        return R.layout.user_account_activity_cancellation;
    }

    /**
     * Looks up the views used later; initView and initListener dereference these fields, so they
     * need this to have run first.
     */
    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mTvAccountCancel = findViewById(R.id.tv_account_cancel);
        mTvFinish = findViewById(R.id.tv_finish);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("账号注销");
        setSpannableText();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the captcha verification step; this screen itself sends no request.
        mTvAccountCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToNextActivity(AccountVerifyActivtity.class);
            }
        });
    }

    private void setSpannableText() {
        // The span offsets are indices into this exact string, so editing any text before or
        // inside the number means updating 20 and 27 as well.
        String tips = "4、如您还有其他疑问，可以拨打客服电话：5550123，进行咨询。";
        SpannableString spanStr = new SpannableString(tips);
        // Characters 20..27 are the hotline number; tapping it opens the dialer
        spanStr.setSpan(new ClickableSpan() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550123"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            // super applies the default link colour and underline; the two calls after it replace
            // them with blue and no underline.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#1a92ff"));
                ds.setUnderlineText(false);
            }
        }, 20, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight, so a tapped link shows no coloured background.
        mTvContent.setHighlightColor(0x00000000);
        mTvContent.setText(spanStr);
    }
}
