/*
 * Tests the agreement texts. The splash screen's first-run consent dialog has clickable spans that
 * open the user agreement (a native ProtocolActivity) and the privacy policy (a web page inside
 * BaseWebActivity). Accepting consent is remembered and refusing is not, and the login screen
 * links both texts too. tapLink finds a span by its exact covered text, and webView searches the
 * view tree depth-first for the page's WebView.
 */
package com.midanor.user;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.midanor.awjgovernment.activity.SplashActivity;
import com.midanor.dtbase.base.BaseWebActivity;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.user.activity.LoginActivity;
import com.midanor.user.activity.ProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user agreement and the privacy policy, and consent on the first run. */
@RunWith(StandInRunner.class)
public class AgreementTest {

    /** Taps the link of the consent text that reads {@code label}. */
    private static void tapLink(TextView text, String label) {
        // Compares each ClickableSpan's covered text with label and calls its onClick directly, as
        // a tap would; the match is exact, so label must include the 《》 brackets, and no match
        // fails the test with the whole text.
        Spanned spanned = (Spanned) text.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (label.contentEquals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)))) {
                span.onClick(text);
                return;
            }
        }
        throw new AssertionError("no link " + label + " in " + spanned);
    }

    private static void showsUserAgreement(ProtocolActivity protocol) {
        assertEquals("用户注册协议", ((TextView) protocol.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) protocol.findViewById(R.id.tv_protocol)).getText().toString().startsWith("一、总则"));
    }

    private static void showsPrivacyPolicy(BaseWebActivity web) {
        assertEquals("用户隐私协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView page = webView(web.findViewById(R.id.container));
        // Only the URL's ending is checked, so any base address passes.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/views/impower.html"));
    }

    private static WebView webView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The loop runs only while view is a ViewGroup, so a plain non-WebView falls through to
        // null; the first WebView in child order wins.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void firstRunConsentLinksBothTextsAndIsRemembered() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView text = consent.findViewById(com.midanor.dtview.R.id.tv_tip);
        tapLink(text, "《用户注册协议》");
        showsUserAgreement(Started.open(ProtocolActivity.class));
        tapLink(text, "《用户隐私协议》");
        showsPrivacyPolicy(Started.open(BaseWebActivity.class));

        consent.findViewById(com.midanor.dtview.R.id.tv_ok).performClick();
        // Advances the main looper 2100 ms so the splash's delayed work runs before the next
        // screen is awaited.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        Started.await(com.midanor.awjgovernment.activity.MainActivity.class);
        // The next start asks no more.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // No new dialog on the second start means the latest one is still the earlier consent.
        assertSame(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingConsentLeavesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(com.midanor.dtview.R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        Started.none();
        // It asks again on the next start.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A different latest dialog shows consent was asked again.
        assertNotEquals(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginScreenLinksTheAgreementAndThePolicy() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_user).performClick();
        showsUserAgreement(Started.open(ProtocolActivity.class));
        login.findViewById(R.id.tv_privacy).performClick();
        // Started.await hands back the intent, which is then launched by hand to check the page it
        // would show.
        Intent web = Started.await(BaseWebActivity.class);
        showsPrivacyPolicy(Robolectric.buildActivity(BaseWebActivity.class, web).setup().get());
    }
}
