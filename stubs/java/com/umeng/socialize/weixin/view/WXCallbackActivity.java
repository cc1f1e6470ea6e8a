// Stand-in for the UMeng share SDK's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity),
// a vendor SDK not on Maven Central. Hands the WeChat SDK's intent to onReq/onResp (WeChat's open SDK is the real,
// served one) and closes when the intent carries no WeChat answer.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(this, null, false);
            handled = api.handleIntent(intent, this);
        } catch (Exception ignored) {
            // not a WeChat intent
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only closes; UMeng's screen passes the answer on to its share handler, so no share
        // listener hears it here.
        finish();
    }
}
