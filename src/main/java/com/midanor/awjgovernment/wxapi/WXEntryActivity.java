/*
 * Receives the WeChat SDK response for this callback screen. A successful login authorization
 * stores its code in the static LoginActivity.WX_CODE. A cancel, a denial or any other error code
 * shows a toast instead.
 */
package com.midanor.awjgovernment.wxapi;

import android.util.Log;

import com.midanor.dtbase.utils.Tools;
import com.midanor.user.activity.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{

    @Override
    public void onResp(BaseResp baseResp) {

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The cast to SendAuth.Resp assumes only login authorization requests come back
                // here; any other response type with ERR_OK would fail the cast.
                String code = ((SendAuth.Resp) baseResp).code;
                Log.d("WXEntryActivity", "auth code received");
                LoginActivity.WX_CODE = code;
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Tools.showToast("取消授权");
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Tools.showToast("拒绝授权");
                break;

            default:
                Tools.showToast("授权失败");
                break;
        }
        // finish runs after every branch, so the screen closes whatever the result.
        finish();

    }
}
