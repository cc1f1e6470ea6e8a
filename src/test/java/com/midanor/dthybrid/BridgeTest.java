/*
 * Robolectric tests open H5 pages in BridgeActivity, either from a home tile or straight through
 * Page.open, and exchange bridge calls with them. page.ask waits for the answer. page.call and
 * page.answer split a call in two when the app must first start another screen, such as login or
 * the gallery; the test feeds that screen's result back before it reads the answer. withText and
 * click find and press views by their shown text. nextStarted and forgetStarted drain the
 * application's queue of started intents, so each check sees only what its own step started.
 */
package com.midanor.dthybrid;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.awjgovernment.HomeTest;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.test.Page;
import com.midanor.test.Started;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Tap;
import com.midanor.user.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An H5 service runs in the bridge web view; the page's dd.native.call messages reach the
 * app's handlers and the answers go back to the page; token hand-off, header control, upload and
 * the scheme whitelist.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class BridgeTest {

    /** The shown TextView with exactly this text (a tile of a list when inList), or null. */
    static View withText(View root, String text, boolean inList) {
        // With inList, the TextView's grandparent must be a RecyclerView, so a list tile matches
        // rather than a title with the same text.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())
                && (!inList || root.getParent().getParent() instanceof RecyclerView)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Searches depth-first in child order and returns the first match in the tree.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text, inList);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Clicks the text as a person would: the nearest view that reacts to clicks. */
    static void click(View v) {
        // Climbs parents until one has a click listener. If none has one, the loop stops at the
        // topmost View, which is clicked anyway.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static Intent nextStarted() {
        // Returns null once the queue is empty, which ends forgetStarted.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void forgetStarted() {
        while (nextStarted() != null) {
            // drop what earlier steps started
        }
    }

    @Test
    public void serviceOpenedFromHomeRunsInBridgeAndPageCallIsAnswered() throws Exception {
        SignIn.person();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home list fills after setup, so the test waits for the tile before it clears the
        // queue and clicks.
        StandInRunner.waitFor(() -> withText(main.getWindow().getDecorView(), "社保查询", true) != null);
        forgetStarted();
        click(withText(main.getWindow().getDecorView(), "社保查询", true));
        Page page = Page.open(Started.await(BridgeActivity.class));
        // The service URL carries the stored refresh token. The next line checks that this token
        // is not empty, so the match means something.
        assertEquals(System.getProperty("server.url") + "/h5/service/101?refresh_token="
                + SharedPreferencesUtil.getString("refresh_token", ""), page.firstUrl);
        assertTrue(SharedPreferencesUtil.getString("refresh_token", "").length() > 0);
        assertTrue(Screens.visibleText(page.activity).contains("社保查询"));

        JSONObject answer = page.ask("device.base.getUUID", "{}");
        // Code "0" marks success in a bridge answer; the whole answer serves as the failure
        // message.
        assertEquals(answer.toString(), "0", answer.getString("code"));
        assertEquals("Android", answer.getJSONObject("result").getString("channel"));
        assertTrue(answer.getJSONObject("result").getString("uuid").length() > 0);
    }

    @Test
    public void pageGetsTheUserOrAsksForLoginToFetchTheToken() throws Exception {
        // a guest opens a service that needs no login, and the page asks for the token
        MainActivity guest = HomeTest.home();
        forgetStarted();
        Tap.text(guest, "办事指南");
        Page page = Page.open(Started.await(BridgeActivity.class));
        // No answer comes yet, because fetchToken first starts login for a result.
        String call = page.call("biz.user.fetchToken", "{}");
        ShadowActivity.IntentForResult login = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The person signs in before RESULT_OK is delivered, so the handler finds a token when it
        // carries on.
        SignIn.person();
        shadowOf(page.activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        JSONObject token = page.answer(call);
        assertEquals(token.toString(), "0", token.getString("code"));
        assertEquals(SharedPreferencesUtil.getToken(), token.getJSONObject("result").getString("token"));

        // logged in, the page gets the user's token, id and level
        JSONObject user = page.ask("biz.user.getUserInfo", "{}").getJSONObject("result");
        assertEquals(SharedPreferencesUtil.getToken(), user.getString("accessToken"));
        assertEquals(SharedPreferencesUtil.getString("user_id", ""), user.getString("userId"));
        assertEquals("1", user.getString("authLevel"));
    }

    @Test
    public void callToAHandlerTheAppNeverRegisteredIsRefused() throws Exception {
        Page page = Page.open(System.getProperty("server.url") + "/h5/service/108");
        // send posts a raw message to a handler name the app has not registered, and the answer
        // comes back with code 1 and the not-registered message.
        JSONObject answer = page.answer(page.send("dd.native.unknown", new JSONObject().put("a", 1)));
        assertEquals("1", answer.getString("code"));
        assertEquals("未注册的处理方法", answer.getString("msg"));
    }

    @Test
    public void pageHidesAndShowsTheHeader() throws Exception {
        Page page = Page.open(System.getProperty("server.url") + "/h5/service/108");
        View header = page.activity.findViewById(R.id.rl_bar);
        assertEquals("0", page.ask("biz.navigation.hideNavBar", "{}").getString("code"));
        assertEquals(View.GONE, header.getVisibility());
        assertEquals("0", page.ask("biz.navigation.showNavBar", "{}").getString("code"));
        assertEquals(View.VISIBLE, header.getVisibility());

        // Header options without transparentTitle or scrollDistance leave the header as it is.
        Page plain = Page.open(System.getProperty("server.url") + "/h5/service/108?__webview_options__=");
        assertEquals(View.VISIBLE, plain.activity.findViewById(R.id.rl_bar).getVisibility());
    }

    @Test
    public void signOnPageAsksForLoginAndLoadsWithTheRefreshTokenOrClosesWhenLoginIsLeft() {
        // With both tokens blank, opening the sign-on page starts login.
        SharedPreferencesUtil.putString("access_token", "");
        SharedPreferencesUtil.putString("refresh_token", "");
        String uaa = "http://203.0.113.17:10006/uaa/authorize?client_id=c1";

        Page left = Page.open(uaa);
        ShadowActivity.IntentForResult login = shadowOf(left.activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Leaving login with RESULT_CANCELED must close the bridge screen.
        shadowOf(left.activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(left.activity.isFinishing());

        Page page = Page.open(uaa);
        login = shadowOf(page.activity).getNextStartedActivityForResult();
        SignIn.person();
        shadowOf(page.activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        String token = SharedPreferencesUtil.getString("refresh_token", "");
        assertTrue(token.length() > 0);
        // After login the page loads again, with the new refresh token as its last parameter.
        assertTrue(shadowOf(page.web).getLastLoadedUrl(), shadowOf(page.web).getLastLoadedUrl().endsWith("&refresh_token=" + token));
        assertFalse(page.activity.isFinishing());
    }

    @Test
    public void linksLoadInPlaceOrInANewContainerAndOnlyWhitelistedSchemesLeaveTheApp() {
        String other = System.getProperty("server.url") + "/h5/service/109";
        Page page = Page.open(System.getProperty("server.url") + "/h5/service/108");
        forgetStarted();

        // A link to another service loads in the same web view and starts no activity.
        assertTrue(page.navigate(other));
        assertEquals(other, shadowOf(page.web).getLastLoadedUrl());
        assertNull(shadowOf(page.activity).getNextStartedActivity());

        // openLink opens the same URL in a new BridgeActivity instead.
        page.call("biz.util.openLink", "{\"url\":\"" + other + "\"}");
        assertEquals(other, Started.await(BridgeActivity.class).getStringExtra("url"));

        // A whitelisted scheme leaves the app through an ACTION_VIEW intent that carries the link
        // as its data.
        assertTrue(page.navigate("weixin://dl/business/?t=abc"));
        Intent weixin = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, weixin.getAction());
        assertEquals(Uri.parse("weixin://dl/business/?t=abc"), weixin.getData());

        // A scheme that is not on the whitelist is still handled but starts nothing; the test
        // checks both the activity's queue and the application's.
        assertTrue(page.navigate("market://details?id=com.example.other"));
        assertNull(shadowOf(page.activity).getNextStartedActivity());
        assertNull(nextStarted());
    }

    @Test
    public void pagePicksAPictureThatIsUploadedToTheServer() throws Exception {
        // A 64x48 red PNG in the cache dir gives the picker a real, non-empty file to upload.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera and storage permissions are granted in advance, so choosing an image asks for
        // none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Page page = Page.open(System.getProperty("server.url") + "/h5/service/108");

        // The answer waits on the sheet and the gallery, so it is read later.
        String call = page.call("device.notification.chooseImage", "{}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // inList is false because the sheet's 相册 item is not a list tile.
        click(withText(sheet.getWindow().getDecorView(), "相册", false));
        Intent picker = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(page.activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        JSONObject answer = page.answer(call);
        assertEquals(answer.toString(), "0", answer.getString("code"));
        // picPath arrives URL-encoded, so it is decoded before it is compared with the server
        // address.
        String url = URLDecoder.decode(answer.getJSONObject("result").getString("picPath"), "UTF-8");
        assertTrue(url, url.startsWith(System.getProperty("server.url")));
        // Fetching the URL proves the upload was stored and is served back with content.
        HttpURLConnection stored = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, stored.getResponseCode());
        assertTrue(stored.getContentLength() > 0);
    }
}
