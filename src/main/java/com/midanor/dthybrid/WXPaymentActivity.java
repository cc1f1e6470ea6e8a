/*
 * Receives WeChat Open SDK responses for payments started by IntegrationPaymentModule and reports
 * them to its static sCallbackProvider. The app id also comes from IntegrationPaymentModule, so
 * the module must set it before this screen is opened. Each payment response is mapped to success,
 * cancel or failure, and the screen then closes.
 */
package com.midanor.dthybrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.midanor.dthybrid.module.IntegrationPaymentModule;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPaymentActivity extends Activity implements IWXAPIEventHandler {
    private String dd = "";
    private IWXAPI iwxapi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no app id set, no API object is created, and incoming intents are ignored here and
        // in onNewIntent.
        if (!TextUtils.isEmpty(IntegrationPaymentModule.sWXAppId)) {
            iwxapi = WXAPIFactory.createWXAPI(this, IntegrationPaymentModule.sWXAppId);
            iwxapi.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A reused instance gets new responses through onNewIntent, so the intent is replaced and
        // passed to the SDK again.
        if (null != iwxapi) {
            iwxapi.handleIntent(intent, this);
        }
    }

    // 微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq baseReq) {
    }

    //发送到微信请求的响应结果
    @Override
    public void onResp(BaseResp baseResp) {
        // 微信支付
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK reports success, a user cancel reports a fixed cancel message, and any other
            // code passes on the SDK's errStr.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                IntegrationPaymentModule.sCallbackProvider.emitSuccessResult();
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                IntegrationPaymentModule.sCallbackProvider.emitFailResult("取消");
            } else {
                IntegrationPaymentModule.sCallbackProvider.emitFailResult(baseResp.errStr);
            }
            // Only payment responses close the screen; other response types leave it open.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != iwxapi) {
            // Detaching on destroy releases the API object created in onCreate.
            iwxapi.detach();
        }
    }
}
