/*
 * Receives WeChat Open SDK callbacks. Whenever an intent arrives, at creation or as a new intent,
 * it is handed to IWXAPI, which then calls onResp. A pay response is mapped to a CCPayResult, sent
 * to CCPay.payCallback, and the activity finishes. If wxAppId is empty, iwxapi stays null and no
 * response is ever handled.
 */
package com.zalreria.wjrcb.ccpaymentlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CCWXPaymentActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.w("CCWXPaymentActivity");
        LogUtils.w("onCreate:" + CCBuildCofig.wxAppId);
        // Without an app id, no IWXAPI is created, and onNewIntent later skips handling because of
        // the null check.
        if (!StringUtils.isEmpty(CCBuildCofig.wxAppId)) {
            //在应用启动时，向微信注册商户应用。使用IWXAPIFactory类获取IWXAPI的实例
            String APP_ID = CCBuildCofig.wxAppId;
            iwxapi = WXAPIFactory.createWXAPI(this, APP_ID);
            //将接收到的intent对象传递给IWXAPI接口即可
            iwxapi.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest WeChat
        // callback instead of the first one.
        setIntent(intent);
        LogUtils.w("onNewIntent");
        //将接收到的intent对象传递给IWXAPI接口即可
        if (null != iwxapi) {
            iwxapi.handleIntent(intent, this);
        }
    }

    //接收到发送过来的请求
    @Override
    public void onReq(BaseReq baseReq) {
    }

    //接收到微信回调的结果
    @Override
    public void onResp(BaseResp resp) {
        LogUtils.w("type =" + resp.getType() + "/code =" + resp.errCode);
        CCPayResult payResult;
        // Only pay-type responses are handled; any other type leaves the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 gives SUCCESS/0 and -2 gives CANCEL/1. Any other code, such as -1, gives
            // FAIL with code -1 and errStr, so failure codes come from the SDK and not from
            // CCConstants.
            if (resp.errCode == 0) {
                //为了安全考虑，建议最终支付结果以微信或商户后台为准
                payResult = new CCPayResult(CCConstants.RESULT_SUCCESS, CCConstants.APP_PAY_SUCCESS_CODE, resp.errStr);
                CCPay.payCallback.done(payResult);
            } else if (resp.errCode == -2) {
                payResult = new CCPayResult(CCConstants.RESULT_CANCEL, CCConstants.APP_PAY_CANCEL_CODE, CCConstants.RESULT_CANCEL);
                CCPay.payCallback.done(payResult);
            } else {
                payResult = new CCPayResult(CCConstants.RESULT_FAIL, resp.errCode, resp.errStr);
                CCPay.payCallback.done(payResult);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (iwxapi != null) {
            // Detaching releases the SDK handle created in onCreate, and it is skipped when
            // registration never happened.
            iwxapi.detach();
        }
    }
}
