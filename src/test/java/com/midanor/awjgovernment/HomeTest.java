/*
 * Tests the main screen's home tab: the booth of subscribed services, the grouped sections, the
 * search hint, opening services through OpenUrlUtil, and the more menu's scan, hotline and message
 * items. home() builds MainActivity visible and waits until the section list shows a known group,
 * so callers start from a filled tab. server() joins paths to the server.url system property and
 * is shared by other test classes. Services are added on the server through SignIn.call before
 * home() runs, because the tab reads them when it loads. Each tap is judged by what follows it: a
 * started BridgeActivity and its url extra, a login or authorisation screen, a dialog or a toast.
 */
package com.midanor.awjgovernment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.dialog.AuthorityAlterDialog;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dthybrid.BridgeActivity;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.test.Tap;
import com.midanor.test.Verified;
import com.midanor.user.activity.AuthorizationActivity;
import com.midanor.user.activity.LoginActivity;
import com.zhq.dtqrcode.CaptureActivity;
import com.zhq.dtqrcode.zxing.encoding.EncodingHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, its "more" menu, and opening a service through OpenUrlUtil. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HomeTest {

    static String server(String path) {
        // If server.url is unset, System.getProperty returns null and string concatenation yields
        // a result starting with "null".
        return System.getProperty("server.url") + path;
    }

    /** The main screen once its home tab is filled from the server. */
    public static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // A non-null Tap.find means the group's text is in the list, which marks the server's
        // sections as loaded.
        StandInRunner.waitFor(() -> Tap.find(main.findViewById(R.id.rv_home), "政务公开") != null);
        return main;
    }

    /** The subscribed-service booth at the top of the home tab. */
    private static View booth(MainActivity main) {
        return main.findViewById(R.id.rv_home_subscribe);
    }

    private static View moreMenu(MainActivity main) {
        main.findViewById(R.id.iv_more).performClick();
        // The popup is looked up through the application shadow because a PopupWindow is not among
        // the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Taps "scan" in the more menu; answers the scanner's intent (started for a result). */
    private static Intent scan(MainActivity main) {
        moreMenu(main).findViewById(R.id.ll_scan).performClick();
        // A start for result is also recorded as a plain start, so the next plain start must be
        // the same intent, and reading it clears it from the queue.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(scan, shadowOf(main).getNextStartedActivity());
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        return scan;
    }

    @Test
    public void homeShowsTheUsersOwnServicesTheGroupsAndTheTopSearchWord() {
        SignIn.person();
        // Subscribing service 113 before home() loads puts its tile in the booth alongside the
        // others.
        SignIn.call("GET", "/app_api/addHotExhibitionService", "token", SignIn.token(), "serviceId", "113");
        MainActivity main = home();

        List<String> booth = Screens.visibleText(booth(main));
        assertTrue(booth.toString(), booth.containsAll(Arrays.asList("社保查询", "办事指南", "老年人优待证")));
        List<String> home = Screens.visibleText(main.findViewById(R.id.rv_home));
        assertTrue(home.toString(), home.containsAll(Arrays.asList("热门服务", "生活服务", "政务公开")));
        // The expected hint is the server's first hot word, read at test time rather than fixed.
        String top = SignIn.call("GET", "/app_api/search/hotWords").getAsJsonObject("data").get("hotWordFirst").getAsString();
        assertEquals(top, ((TextView) main.findViewById(R.id.tv_search)).getText().toString());
    }

    @Test
    public void signedInUserOpensAServiceInTheWebContainer() {
        SignIn.person();
        MainActivity main = home();
        Tap.text(booth(main), "社保查询");
        assertEquals(server("/h5/service/101"), Started.await(BridgeActivity.class).getStringExtra("url"));
    }

    @Test
    public void guestTappingAServiceForUsersIsSentToLogin() {
        MainActivity main = home();
        // Without sign-in, the same tile that opens for a user leads to login.
        Tap.text(booth(main), "社保查询");
        Started.await(LoginActivity.class);
    }

    @Test
    public void serviceAboveTheUsersLevelAsksForAnIdentityCheck() {
        SignIn.person();
        // Service 102 is subscribed so its tile can be tapped; for an unverified user the tap
        // raises the level dialog.
        SignIn.call("GET", "/app_api/addHotExhibitionService", "token", SignIn.token(), "serviceId", "102");
        MainActivity main = home();
        Tap.text(booth(main), "公积金查询");
        StandInRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthorityAlterDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("该服务需要更高等级的实名认证，是否前往认证？", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(com.midanor.dtbase.R.id.tv_dialog_content)).getText().toString());
        // Started.none confirms nothing opened while the dialog waits.
        Started.none();
    }

    @Test
    public void serviceReadingPersonalDataAsksForConsentUntilGiven() {
        Verified.person("王五");
        SignIn.call("GET", "/app_api/addHotExhibitionService", "token", SignIn.token(), "serviceId", "102");
        MainActivity main = home();
        Tap.text(booth(main), "公积金查询");
        // A verified user who has not consented is sent to AuthorizationActivity carrying the
        // service id.
        assertEquals("102", Started.await(AuthorizationActivity.class).getStringExtra("serviceId"));

        // Recording consent on the server makes the same tap go straight to the web container.
        SignIn.call("GET", "/app_api/user_housekeeper/addAuthorization", "token", SignIn.token(), "appId", "102");
        Tap.text(booth(main), "公积金查询");
        assertEquals(server("/h5/service/102"), Started.await(BridgeActivity.class).getStringExtra("url"));
    }

    @Test
    public void linksAreDispatchedByKind() {
        SignIn.person();
        MainActivity main = home();
        // an integrated page: the configured address, the page id, the city and the user's token
        OpenUrlUtil.openUrl(main, "42", "办件查询", 1, 3, 1);
        assertEquals("https://portal.example/integrated/42/320509?token=" + SignIn.token(),
                Started.await(BridgeActivity.class).getStringExtra("url"));
        // an app link: the server names the service behind the id
        OpenUrlUtil.openUrl(main, "wjzwfw://app?appid=108");
        assertEquals(server("/h5/service/108"), Started.await(BridgeActivity.class).getStringExtra("url"));
        // a service taken off the shelf opens nothing
        OpenUrlUtil.openUrl(main, server("/h5/service/108"), "办事指南", 1, 1, 3);
        assertTrue(ShadowToast.showedToast("应用已下架"));
        Started.none();
    }

    @Test
    public void scanningACodeFromTheMoreMenuOpensItsAddress() throws Exception {
        MainActivity main = home();
        Intent scan = scan(main);
        assertNotNull("scanner not registered", scan.resolveActivity(main.getPackageManager()));

        // The address is drawn as a 400 px QR code, saved as a PNG and handed to CaptureActivity
        // through its image-URI extra.
        Bitmap code = EncodingHandler.createQRCode(server("/h5/service/108"), 400);
        File picture = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scan.putExtra(CaptureActivity.EXTRA_IMAGE_URI, Uri.fromFile(picture));
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The capture activity's result code and intent are fed back to main as if the scanner had
        // returned.
        shadowOf(main).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        assertEquals(server("/h5/service/108"), Started.await(BridgeActivity.class).getStringExtra("url"));
    }

    @Test
    public void scannedTextThatIsNoAddressIsRefused() {
        MainActivity main = home();
        Intent scan = scan(main);
        // Scanned text that is not a URL is rejected with a toast, and nothing is started.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "TICKET-0042"));
        assertTrue(ShadowToast.showedToast("非法url"));
        Started.none();
    }

    @Test
    public void moreMenuDialsTheHotlineAndSendsGuestsToLoginForMessages() {
        MainActivity main = home();
        moreMenu(main).findViewById(R.id.ll_phone).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent only fills in the hotline; no call is placed.
        assertEquals("tel:5550100", dial.getDataString());

        moreMenu(main).findViewById(R.id.ll_message).performClick();
        // Messages need a signed-in user, so a guest goes to login.
        Started.await(LoginActivity.class);
    }
}
