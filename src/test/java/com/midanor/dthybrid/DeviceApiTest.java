/*
 * Tests the bridge APIs that a web page calls by names such as biz.util.request, each on a page
 * opened from server.url plus "/h5/service/108". ask is used where the answer comes back at once;
 * call returns a handle, and answer reads the reply after the test presses a dialog button.
 * Answers hold code "0" on success with a result object, or code "1" with a msg. The tests cover
 * requests relayed to the server, dialogs, audio playback, the dialler and the configured city.
 */
package com.midanor.dthybrid;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.midanor.dthybridlib.internal.utils.Hybrid;
import com.midanor.test.Page;
import com.midanor.test.StandInRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device and business APIs that a page reaches by {module}.{api}.{method}. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class DeviceApiTest {

    private static Page page() {
        return Page.open(System.getProperty("server.url") + "/h5/service/108");
    }

    @Test
    public void pageRequestGoesThroughTheAppToTheServer() throws Exception {
        String url = System.getProperty("server.url") + "/app_api/user/getImageVerificationCode";
        // The parameters carry the url, the method, extra headers and the body; the result holds
        // the server's JSON answer.
        JSONObject answer = page().ask("biz.util.request",
                "{\"url\":\"" + url + "\",\"method\":\"GET\",\"header\":{\"X-From\":\"page\"},\"data\":\"\"}");
        assertEquals(answer.toString(), "0", answer.getString("code"));
        JSONObject server = answer.getJSONObject("result");
        assertEquals(true, server.getBoolean("success"));
        // the server made the captcha the page asked for
        String codeId = server.getJSONObject("data").getString("codeId");
        // The debug endpoint answers 200 for the codeId, which shows that the relayed request
        // reached the server.
        HttpURLConnection made = (HttpURLConnection) new URL(System.getProperty("server.url")
                + "/debug/captcha?codeId=" + codeId).openConnection();
        assertEquals(200, made.getResponseCode());
    }

    @Test
    public void requestWithAnUnknownMethodIsRefused() throws Exception {
        JSONObject answer = page().ask("biz.util.request", "{\"url\":\"" + System.getProperty("server.url")
                + "/app_api/user/getImageVerificationCode\",\"method\":\"PUT\",\"header\":{},\"data\":\"\"}");
        // A PUT method is refused by the bridge before any request is sent.
        assertEquals("1", answer.getString("code"));
        assertEquals("method参数格式错误", answer.getString("msg"));
    }

    @Test
    public void confirmShowsTheButtonsAndAnswersTheOnePressed() throws Exception {
        Page page = page();
        String call = page.call("device.notification.confirm",
                "{\"title\":\"提示\",\"message\":\"确认提交？\",\"buttonLabels\":[\"取消\",\"确定\"]}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // buttonIndex is the zero-based position in buttonLabels, so pressing 确定, the second
        // label, answers 1.
        BridgeTest.click(BridgeTest.withText(dialog.getWindow().getDecorView(), "确定", false));
        JSONObject answer = page.answer(call);
        assertEquals("0", answer.getString("code"));
        assertEquals(1, answer.getJSONObject("result").getInt("buttonIndex"));
    }

    @Test
    public void promptConfirmedWithAnEmptyFieldIsAnswered() throws Exception {
        Page page = page();
        String call = page.call("device.notification.prompt",
                "{\"title\":\"备注\",\"message\":\"可不填\",\"cancelButton\":\"取消\",\"otherButton\":\"确定\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with the field left empty still answers, with an empty text and the index of
        // otherButton.
        BridgeTest.click(BridgeTest.withText(dialog.getWindow().getDecorView(), "确定", false));
        JSONObject answer = page.answer(call).getJSONObject("result");
        assertEquals(1, answer.getInt("buttonIndex"));
        assertEquals("", answer.getString("text"));
    }

    @Test
    public void playingAClipWhileAnotherPlaysPlaysTheNewOne() throws Exception {
        Page page = page();
        // The clips are created under recordAudio on external storage, where the play call looks
        // them up by localAudioId.
        File dir = new File(Environment.getExternalStorageDirectory(), "recordAudio");
        dir.mkdirs();
        for (String id : new String[]{"first.amr", "second.amr"}) {
            File clip = new File(dir, id);
            clip.createNewFile();
            // ShadowMediaPlayer plays only sources with registered media info: here a duration of
            // 60000 ms and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        page.call("device.audio.play", "{\"localAudioId\":\"first.amr\"}");
        page.call("device.audio.play", "{\"localAudioId\":\"second.amr\"}");
        // Hybrid keeps the current clip's id and player in static fields, so the second play call
        // replaces the first.
        assertEquals("second.amr", Hybrid.localAudioId);
        assertTrue(Hybrid.mMediaPlayer.isPlaying());
    }

    @Test
    public void callNeedsThePhonePermissionThenOpensTheDialler() throws Exception {
        Page page = page();
        // Without the CALL_PHONE permission the call is refused with a message and no intent is
        // started.
        JSONObject refused = page.ask("biz.telephone.call", "{\"phoneNumber\":\"12345\"}");
        assertEquals("请先授予打电话权限", refused.getString("msg"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.call("biz.telephone.call", "{\"phoneNumber\":\"12345\"}");
        Intent dial = shadowOf(page.activity).getNextStartedActivity();
        // Once the permission is granted, the call opens the dialler with a tel: URI and does not
        // dial directly.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:12345"), dial.getData());
    }

    @Test
    public void pageAsksTheCityTheAppIsSetTo() throws Exception {
        JSONObject answer = page().ask("biz.util.selectLocalCity", "{}");
        assertEquals("0", answer.getString("code"));
        // The answer names the city the app is set to, 吴江.
        assertEquals("吴江", answer.getJSONObject("result").getString("cityName"));
    }
}
