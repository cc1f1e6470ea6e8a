/*
 * Starts UnionPay with the "tn" extra, turns its result into a CCPayResult and finishes. The
 * result is reported through CCPay.payCallback, which must be set before this activity starts. The
 * payStarted flag makes sure each instance launches the payment at most once, even though onStart
 * runs every time the activity becomes visible again.
 */
package com.zalreria.wjrcb.ccpaymentlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.unionpay.UPPayAssistEx;

public class CCUnionPayActivity extends Activity {
    private boolean payStarted;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance already launched UnionPay before it was recreated, so it must not
        // launch it a second time.
        payStarted = savedInstanceState != null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Bundle bundle = getIntent().getExtras();
        // The flag is set before launching, so returning from the UnionPay screen triggers onStart
        // again but does not start a second payment.
        if (bundle != null && !payStarted) {
            payStarted = true;
            String tn = bundle.getString("tn");
            //映射关系：01-启动银联正式环境 00-启动银联测试环境
            UPPayAssistEx.startPay(this, null, null, tn, CCBuildCofig.unpayServerMode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.w("requestCode: " + requestCode + " resultCode: " + resultCode);
        // A result with no data is reported as FAIL with code 12 and the message "UNKNOWN".
        if (data == null) {
            CCPayResult result = new CCPayResult(CCConstants.RESULT_FAIL, CCConstants.APP_UNKNOWN_ERR_CODE, CCConstants.RESULT_UNKNOWN);
            CCPay.payCallback.done(result);
            finish();
        } else {
            String msg = data.getExtras().getString("pay_result");
            // "success" (any case) gives SUCCESS/0 with result_data, or "SUCCESS" if that extra is
            // missing. "cancel" gives CANCEL/1. Any other value, including null, gives FAIL/12
            // with the raw string as the message.
            if ("success".equalsIgnoreCase(msg)) {
                //成功
                if (data.hasExtra("result_data")){
                    //为了安全考虑，建议最终支付结果以银联或商户后台为准
                    String result = data.getExtras().getString("result_data");
                    CCPayResult payResult = new CCPayResult(CCConstants.RESULT_SUCCESS, CCConstants.APP_PAY_SUCCESS_CODE, result);
                    CCPay.payCallback.done(payResult);
                    finish();
                } else {
                    CCPayResult payResult = new CCPayResult(CCConstants.RESULT_SUCCESS, CCConstants.APP_PAY_SUCCESS_CODE, CCConstants.RESULT_SUCCESS);
                    CCPay.payCallback.done(payResult);
                }
            } else if ("cancel".equalsIgnoreCase(msg)) {
                CCPayResult payResult = new CCPayResult(CCConstants.RESULT_CANCEL, CCConstants.APP_PAY_CANCEL_CODE, CCConstants.RESULT_CANCEL);
                CCPay.payCallback.done(payResult);
            } else {
                CCPayResult payResult = new CCPayResult(CCConstants.RESULT_FAIL, CCConstants.APP_UNKNOWN_ERR_CODE, msg);
                CCPay.payCallback.done(payResult);
            }
            // Every branch that has data ends here, which returns the user to the calling screen.
            finish();
        }
    }
}
