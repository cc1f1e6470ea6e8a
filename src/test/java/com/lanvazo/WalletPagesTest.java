package com.lanvazo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.lanvazo.mvpview.activity.FAQActivity;
import com.lanvazo.mvpview.activity.WebViewActivity;
import com.lanvazo.widget.CitzenCardTextView;
import com.midanor.test.Screens;
import com.midanor.test.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet screens as far as they run without pre-auth (which can't be signed here):
 * the usage page from the server, and the FAQ, whose request must be signed with pre-auth.
 */
@RunWith(StandInRunner.class)
public class WalletPagesTest {

    @Test
    public void theUsagePageIsServedByTheWalletServer() throws Exception {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertTrue(Screens.visibleText(web).contains("使用说明"));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(System.getProperty("server.url") + "/app/usage", url);

        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            assertTrue(s.useDelimiter("\\A").next().contains("付款码"));
        }
    }

    @Test
    public void theCitizenCardNumberIsMeasuredAgainWhenItChanges() {
        CitzenCardTextView number = new CitzenCardTextView(RuntimeEnvironment.getApplication());
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        number.measure(unspecified, unspecified);
        number.layout(0, 0, number.getMeasuredWidth(), number.getMeasuredHeight());
        assertFalse(number.isLayoutRequested());
        number.setText("3205001234567890");
        assertTrue(number.isLayoutRequested());
        int empty = number.getMeasuredWidth();
        number.measure(unspecified, unspecified);
        assertTrue(number.getMeasuredWidth() > empty);
    }

    @Test
    public void theFaqCannotAskTheServerWithoutPreAuth() {
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        StandInRunner.waitFor(() -> "网络繁忙！".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = faq.findViewById(R.id.rv_qr_list);
        assertEquals(null, list.getAdapter());
    }
}
