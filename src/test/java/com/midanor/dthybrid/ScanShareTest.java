/*
 * Checks two page calls that hand work to another part of the app. biz.util.scan starts
 * CaptureActivity for a result and answers the page with the text the scanner returns.
 * biz.util.directShare either reaches the share SDK or refuses an unsupported channel or a
 * relative link. Both tests open the same service page.
 */
package com.midanor.dthybrid;

import android.app.Activity;
import android.content.Intent;

import com.midanor.test.Page;
import com.midanor.test.StandInRunner;
import com.zhq.dtqrcode.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A page scans a QR code and shares directly to another app. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ScanShareTest {

    private static Page page() {
        return Page.open(System.getProperty("server.url") + "/h5/service/108");
    }

    @Test
    public void scanFromPageOpensTheScannerAndAnswersWhatItRead() throws Exception {
        Page page = page();
        // The test uses call because the answer only exists after the scanner returns a result.
        String call = page.call("biz.util.scan", "{}");
        ShadowActivity.IntentForResult scanner = shadowOf(page.activity).getNextStartedActivityForResult();
        // The scanner must be started for a result, and its component must be CaptureActivity.
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());

        // Handing the result back through the activity shadow is how the scanner's answer arrives;
        // the result extra is copied into both text and qrcode.
        shadowOf(page.activity).receiveResult(scanner.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "https://example.org/q?id=7"));
        JSONObject answer = page.answer(call);
        assertEquals("0", answer.getString("code"));
        assertEquals("https://example.org/q?id=7", answer.getJSONObject("result").getString("text"));
        assertEquals("https://example.org/q?id=7", answer.getJSONObject("result").getString("qrcode"));
    }

    @Test
    public void directShareIsAnsweredByTheShareSdkAndChecksChannelAndLink() throws Exception {
        Page page = page();
        // the share SDK is a stand-in here: it reports that sharing is not available
        JSONObject wechat = page.ask("biz.util.directShare",
                "{\"channel\":\"WeChat\",\"url\":\"https://example.org/a\",\"title\":\"t\",\"content\":\"c\"}");
        // WeChat with an absolute url passes the call's own checks, so the failure msg here comes
        // from the share SDK.
        assertEquals("1", wechat.getString("code"));
        assertEquals("分享失败", wechat.getString("msg"));

        // qq is refused as an unsupported app even though its url is absolute.
        assertEquals("暂不支持分享到该应用", page.ask("biz.util.directShare",
                "{\"channel\":\"qq\",\"url\":\"https://example.org/a\"}").getString("msg"));
        // weibo is accepted as a channel, but the relative url /a is refused with the url msg.
        assertEquals("url 参数错误", page.ask("biz.util.directShare",
                "{\"channel\":\"weibo\",\"url\":\"/a\"}").getString("msg"));
    }
}
