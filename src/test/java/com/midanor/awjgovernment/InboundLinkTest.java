/*
 * Checks how outside apps' links enter the app. Each test builds an ACTION_VIEW intent and lets
 * the package manager resolve it against the manifest's intent filters. It then asserts which
 * activity was picked, starts that activity, and uses Started to check which screen it hands off
 * to. Launch links carry a URL-encoded page; app links carry an id that the server maps either to
 * a service page or to a login requirement. The live-replay tests depend on the sign-in state that
 * SignIn sets before the link is followed.
 */
package com.midanor.awjgovernment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.midanor.awjgovernment.app.LaunchActivityActivity;
import com.midanor.awjgovernment.x5.activity.FullScreenActivity;
import com.midanor.dthybrid.BridgeActivity;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.user.activity.LoginActivity;
import com.midanor.wjgovernment.activity.MiniAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Links from outside (wjzwfw://launch?url=, wjzwfw://app?appid=), and the live replay reached by one. */
@RunWith(StandInRunner.class)
public class InboundLinkTest {

    /**
     * The full-screen container must load exactly this URL; the last test compares it character
     * for character with the WebView's last loaded URL.
     */
    private static final String LIVE = "https://host.example:10043/live/index.html";

    /** Sends a VIEW link as another app would: the manifest's filters pick the screen. */
    private static Activity follow(String link, Class<? extends Activity> expected) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving first makes a filter that routes the link to the wrong screen fail here at the
        // name check, rather than later with a confusing error.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(expected.getName(), target.activityInfo.name);
        // Pinning the intent to the resolved class makes it explicit, so Robolectric starts the
        // activity the filter chose, with the link still attached as data.
        view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        // setup runs create, start and resume, so the activity's link handling has already run
        // when the caller inspects it.
        return Robolectric.buildActivity(expected, view).setup().get();
    }

    private static String launchLink(String url) throws Exception {
        return "wjzwfw://launch?url=" + URLEncoder.encode(url, "UTF-8");
    }

    @Test
    public void launchLinkOpensItsUrlInTheWebContainer() throws Exception {
        String page = System.getProperty("server.url") + "/h5/service/108";
        Activity launch = follow(launchLink(page), LaunchActivityActivity.class);
        // The launch screen only relays: it starts the web container and finishes itself.
        assertTrue(launch.isFinishing());
        assertEquals(page, Started.await(BridgeActivity.class).getStringExtra("url"));
        // A launch link without a url just closes.
        assertTrue(follow("wjzwfw://launch", LaunchActivityActivity.class).isFinishing());
    }

    @Test
    public void appLinkOpensTheServiceTheServerNames() {
        Activity mini = follow("wjzwfw://app?appid=108", MiniAppActivity.class);
        assertEquals(System.getProperty("server.url") + "/h5/service/108",
                Started.await(BridgeActivity.class).getStringExtra("url"));
        assertTrue(mini.isFinishing());
        // An app id the server has no service for closes the screen too.
        Activity none = follow("wjzwfw://app?appid=99999", MiniAppActivity.class);
        // The unknown-id case is polled rather than asserted at once, because the screen finishes
        // only after the server's lookup answers.
        StandInRunner.waitFor(none::isFinishing);
    }

    @Test
    public void appLinkToALoginServiceAsksForLogin() {
        Activity mini = follow("wjzwfw://app?appid=101", MiniAppActivity.class);
        Started.await(LoginActivity.class);
        assertTrue(mini.isFinishing());
    }

    @Test
    public void liveLinkOpensFullScreenReplayForLoggedInUser() throws Exception {
        SignIn.person();
        follow(launchLink(LIVE), LaunchActivityActivity.class);
        FullScreenActivity live = Started.open(FullScreenActivity.class);
        assertTrue(Screens.visibleText(live).contains("直播回看"));
        // The WebView's shadow records the last URL passed to it, which shows what the container
        // actually loaded.
        String loaded = shadowOf((WebView) live.findViewById(R.id.web_filechooser)).getLastLoadedUrl();
        assertEquals(LIVE, loaded);
    }

    @Test
    public void liveLinkAsksLoggedOutUserToLogIn() throws Exception {
        follow(launchLink(LIVE), LaunchActivityActivity.class);
        Started.await(LoginActivity.class);
    }
}
