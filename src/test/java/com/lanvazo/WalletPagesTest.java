/*
 * Tests wallet screens that run without a passed pre-auth. The usage page is a web view whose URL
 * comes from the server.url system property, and the test also fetches that page over HTTP. Two
 * tests drive CitzenCardTextView directly to check that it measures again and wraps its digit
 * groups. The FAQ screen cannot sign its request, so the test expects only an error toast.
 */
package com.lanvazo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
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
        // Built with no intent extras; the activity chooses its page itself.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertTrue(Screens.visibleText(web).contains("使用说明"));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page is server.url followed by "/app/usage".
        assertEquals(System.getProperty("server.url") + "/app/usage", url);

        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        // The "\\A" delimiter makes the Scanner return the whole body as a single token.
        try (InputStream in = page.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            assertTrue(s.useDelimiter("\\A").next().contains("付款码"));
        }
    }

    @Test
    public void theCitizenCardNumberIsMeasuredAgainWhenItChanges() {
        CitzenCardTextView number = new CitzenCardTextView(RuntimeEnvironment.getApplication());
        // An UNSPECIFIED spec lets the view choose its own size.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        number.measure(unspecified, unspecified);
        number.layout(0, 0, number.getMeasuredWidth(), number.getMeasuredHeight());
        // After layout no request is pending, so the setText below must be what requests a new
        // one.
        assertFalse(number.isLayoutRequested());
        number.setText("3205001234567890");
        assertTrue(number.isLayoutRequested());
        // The measured width still belongs to the empty text until measure runs again.
        int empty = number.getMeasuredWidth();
        number.measure(unspecified, unspecified);
        assertTrue(number.getMeasuredWidth() > empty);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void groupsThatDoNotFitTheWidthGoOnTheNextLine() {
        CitzenCardTextView number = new CitzenCardTextView(RuntimeEnvironment.getApplication());
        // room for one group of four and its gap per line
        number.setText("3205");
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        number.measure(unspecified, unspecified);
        // The width that fits exactly one four-digit group and its gap becomes the view's width.
        int width = number.getMeasuredWidth();
        // Twelve digits make three groups of four, so each group should be drawn on its own line.
        number.setText("320500123456");
        number.layout(0, 0, width, 300);
        List<float[]> drawn = new ArrayList<>();
        // This Canvas records the position of each drawText call instead of drawing; the test
        // expects one call per group.
        number.draw(new Canvas(Bitmap.createBitmap(width, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(new float[]{x, y});
            }
        });
        assertEquals(3, drawn.size());
        // Line height is the distance between the first two baselines.
        float line = drawn.get(1)[1] - drawn.get(0)[1];
        assertTrue(line > 0);
        for (int i = 1; i < 3; i++) {
            // Every wrapped group starts at x = 0, and each baseline is one line height below the
            // one before it, within 0.01.
            assertEquals(0, drawn.get(i)[0], 0);
            assertEquals(line, drawn.get(i)[1] - drawn.get(i - 1)[1], 0.01);
        }
    }

    @Test
    public void theFaqCannotAskTheServerWithoutPreAuth() {
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        // Without pre-auth the request fails, and the screen shows 网络繁忙！.
        StandInRunner.waitFor(() -> "网络繁忙！".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = faq.findViewById(R.id.rv_qr_list);
        // No adapter is ever set, so the list stays empty.
        assertEquals(null, list.getAdapter());
    }
}
