/*
 * Stands in for the push channel by broadcasting, to the app's own package, the intents the push
 * library's receiver handles. These are a registration result carrying a device id, and
 * notification messages with a type, title, body, url and extras. deliver sends each one and
 * drains the main looper, so the receiver's work has run before the test checks it. Registration
 * is verified both on the device (BaseApplication.sDeviceId and the push preferences) and on the
 * server's debug device list. Tapped notifications are verified by the screen they start, and the
 * offline notice by the dialog over the main screen.
 */
package com.midanor.awjgovernment;

import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.midanor.android.pushlib.CommonPushMessageReceiver;
import com.midanor.android.pushlib.PushConfigManager;
import com.midanor.android.pushlib.bean.CommonPushMessage;
import com.midanor.android.pushlib.bean.RegisterResult;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.dialog.LoginOtherAlterDialog;
import com.midanor.dthybrid.BridgeActivity;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What the push channel delivers to WuJiangPushReceiver (the device service itself can't
 * run here, so the test broadcasts what it would): the device id, a tapped notification, and the
 * "offline" notice.
 */
@RunWith(StandInRunner.class)
public class PushTest {

    /**
     * The service page path, appended to the server.url property to give the notification's link.
     */
    private static final String PAGE = "/h5/service/108";

    /**
     * setPackage keeps the broadcast inside this app, and idling the main looper runs the matched
     * receivers before this returns.
     */
    private static void deliver(String action, String extra, Parcelable value, int messageType) {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(action).setPackage(app.getPackageName())
                .putExtra(extra, value)
                .putExtra(CommonPushMessageReceiver.EXTRA_MESSAGE_TYPE, messageType);
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Title and body are the same every time; the tests vary only the message type, the url and
     * the extras.
     */
    private static void notification(int messageType, String url, JSONObject extras) {
        deliver("com.midanor.pushlib.MESSAGE_RECEIVED", CommonPushMessageReceiver.EXTRA_NOTIFICATION,
                new CommonPushMessage("社保到账", "您的社保已到账", url, extras), messageType);
    }

    /** The push channel hands over a device id (with the line breaks some channels put in it). */
    private static String register() {
        // A fresh random id on each call guarantees that two registrations in a row differ, which
        // the replacement test relies on.
        String id = UUID.randomUUID().toString().replace("-", "");
        // The id arrives with a leading space and a line break between its halves; the wait below
        // passes only once the receiver has stripped both.
        deliver("com.midanor.pushlib.REGISTER", "registerResult",
                new RegisterResult(true, " " + id.substring(0, 16) + "\n" + id.substring(16), 0, null), -1);
        // Taken as the app's device id, and kept to compare the next one with.
        StandInRunner.waitFor(() -> id.equals(BaseApplication.sDeviceId) && id.equals(RuntimeEnvironment.getApplication()
                .getSharedPreferences(PushConfigManager.SP_FILE_NAME, 0).getString(PushConfigManager.SP_KEY_CLIENT_ID, "")));
        return id;
    }

    private static List<String> boundDevices() {
        List<String> ids = new ArrayList<>();
        // The debug endpoint lists every device id the server has bound, read here without a
        // token.
        for (JsonElement d : SignIn.call("GET", "/debug/push/devices").getAsJsonArray("data")) {
            ids.add(d.getAsJsonObject().get("deviceId").getAsString());
        }
        return ids;
    }

    @Test
    public void registeredDeviceIsBoundOnTheServer() {
        String id = register();
        assertTrue(boundDevices().contains(id));
    }

    @Test
    public void newDeviceIdReplacesTheBoundOne() {
        String first = register();
        // The second registration must replace the first on the server, not add to it.
        String second = register();
        List<String> bound = boundDevices();
        assertTrue(bound.contains(second));
        assertFalse(bound.contains(first));
    }

    @Test
    public void tappedNotificationOpensItsPage() {
        String url = System.getProperty("server.url") + PAGE;
        notification(CommonPushMessageReceiver.MESSAGE_NOTIFICATION_CLICKED, url, null);
        assertTrue(url.equals(Started.await(BridgeActivity.class).getStringExtra("url")));
    }

    @Test
    public void onEmuiTheMainScreenOpensTheTappedPage() {
        // With the manufacturer reported as HUAWEI, the tapped page is expected only after the
        // main screen opens, so the test starts MainActivity before waiting for the page.
        ShadowBuild.setManufacturer("HUAWEI");
        String url = System.getProperty("server.url") + PAGE;
        notification(CommonPushMessageReceiver.MESSAGE_NOTIFICATION_CLICKED, url, null);
        Started.open(MainActivity.class);
        assertTrue(url.equals(Started.await(BridgeActivity.class).getStringExtra("url")));
    }

    @Test
    public void offlineNoticeWarnsTheLoggedInUser() throws Exception {
        SignIn.person();
        // The notice dialog is shown over the main screen, so that screen must exist before the
        // notification arrives.
        Robolectric.buildActivity(MainActivity.class).setup();
        // An arrived (not clicked) message with no url; only the type field in its extras selects
        // the offline notice.
        notification(CommonPushMessageReceiver.MESSAGE_NOTIFICATION_ARRIVED, null, new JSONObject().put("type", "xiaxian"));
        LoginOtherAlterDialog notice = (LoginOtherAlterDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("您的账号已在其他设备登录，请重新登录",
                ((TextView) notice.findViewById(com.midanor.dtbase.R.id.tv_dialog_content)).getText().toString());
        // Pressing OK must close the notice.
        notice.findViewById(com.midanor.dtbase.R.id.tv_dialog_ok).performClick();
        assertTrue(!notice.isShowing());
    }
}
