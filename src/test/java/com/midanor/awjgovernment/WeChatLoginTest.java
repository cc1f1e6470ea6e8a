/*
 * Feeds the login flow a WeChat sign-in answer without WeChat itself. wechatAnswers builds an SDK
 * SendAuth response and packs it into a bundle. It sends the bundle through MMessageActV2 from a
 * context posing as the WeChat package, which starts WXEntryActivity, and returns that activity.
 * Each test first sets up LoginActivity. After the entry activity finishes, the test cycles the
 * login screen through pause and resume, so it reacts as it would on returning to the foreground.
 */
package com.midanor.awjgovernment;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.midanor.awjgovernment.wxapi.WXEntryActivity;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.user.activity.LoginActivity;
import com.midanor.user.activity.RegisterByThirdActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * WeChat hands its sign-in answer to wxapi.WXEntryActivity, and the login screen goes on
 * with it. WeChat itself can't run here: the test sends its answer the way WeChat does, through
 * the served WeChat SDK's own channel.
 */
@RunWith(StandInRunner.class)
public class WeChatLoginTest {

    private static WXEntryActivity wechatAnswers(int errCode, String code) {
        // Only errCode and code change between tests; the rest of the response is fixed.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // The state is set to the app's package name.
        resp.state = "com.midanor.awjgovernment";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // Overriding only the package name makes the SDK treat the message as coming from
        // com.tencent.mm, while everything else goes to the real application.
        Context wechat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // send reports whether it delivered; asserting here fails fast if the channel did not
        // reach the app.
        assertTrue(MMessageActV2.send(wechat, args));
        return Started.open(WXEntryActivity.class);
    }

    @Test
    public void wechatCodeContinuesTheLoginOnTheServer() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // A random code the server has never seen, so the WeChat identity is bound to no account.
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx" + UUID.randomUUID());
        assertTrue(entry.isFinishing());
        login.pause().resume();
        // A WeChat identity the server has bound to no account goes on to binding a phone.
        Started.await(RegisterByThirdActivity.class);
    }

    @Test
    public void cancelledWechatSignInIsReported() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // A cancelled sign-in carries no code.
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertTrue(entry.isFinishing());
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        login.pause().resume();
        // After the cancel toast, nothing else may start.
        Started.none();
    }

    @Test
    public void wechatLoginWithoutWechatIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No WeChat app is installed on the test device, so the button is refused with a toast
        // instead of starting a sign-in.
        login.findViewById(com.midanor.user.R.id.tv_wechatLogin).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
