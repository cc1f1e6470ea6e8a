/*
 * Robolectric tests drive the credentials screen, which shows cards in a tabbed pager by group.
 * The wallet's title row starts CredentialsActivity. The tests then wait for the texts of the
 * shown page, tap a card to open its page in BridgeActivity, or tap a tab and render frames so the
 * pager settles on the new page. shownPage and frames share nothing but the activity passed in.
 * frames must follow a tab tap, or the pager never moves.
 */
package com.midanor.dtcard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.midanor.awjgovernment.activity.CardActivity;
import com.midanor.dtcard.activity.CredentialsActivity;
import com.midanor.dthybrid.BridgeActivity;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.test.Tap;
import com.midanor.test.Verified;
import com.midanor.test.Wallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The e-credentials by group, reached from the card wallet's title row. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CredentialsTest {

    /**
     * Card id that the first test opens in the wallet and then expects, unchanged, in the path of
     * the card page URL.
     */
    private static final long SOCIAL_CARD = 133288241800413184L + 2;

    /**
     * Returns the texts of the pager page now on screen, or an empty list when Tap.shownPage finds
     * none, so waitFor conditions can call contains without a null check.
     */
    private static List<String> shownPage(CredentialsActivity screen) {
        ViewPager pager = screen.findViewById(R.id.vp_credentials);
        View page = Tap.shownPage(pager);
        return page == null ? Collections.<String>emptyList() : Screens.visibleText(page);
    }

    /** Half a second of screen frames: the pager slides to the tapped tab's page as it is drawn. */
    private static void frames(CredentialsActivity screen) {
        View root = screen.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so each draw covers the whole window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 30 steps of 16 ms give 480 ms of main-looper time, one draw per step.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    @Test
    public void openedCardsShowUnderTheirGroupAndOpenTheirOwnPage() {
        Verified.person("周八");
        Wallet.openCard(SOCIAL_CARD);
        CardActivity wallet = Wallet.open();
        Tap.text(wallet, "我的证照");
        CredentialsActivity credentials = Started.open(CredentialsActivity.class);
        // The groups load after the screen opens, so the test polls until the first page lists the
        // card it opened.
        StandInRunner.waitFor(() -> shownPage(credentials).contains("电子社保卡"));
        assertTrue(Screens.visibleText(credentials).containsAll(Arrays.asList("已关联的证件", "证件", "证照", "生活")));
        // The library card belongs to another group, so it must not show on the first page.
        assertFalse(shownPage(credentials).contains("图书借阅证"));

        // The tap is limited to the visible page, so it lands on the card tile there.
        Tap.text(Tap.shownPage(credentials.findViewById(R.id.vp_credentials)), "电子社保卡");
        String url = Started.await(BridgeActivity.class).getStringExtra("url");
        // The URL must carry the card id and a cardNo parameter; refusing "?cardNo=&" catches an
        // empty card number that is followed by more parameters.
        assertTrue(url, url.startsWith(System.getProperty("server.url") + "/h5/card/" + SOCIAL_CARD + "?cardNo=")
                && !url.contains("?cardNo=&"));

        Tap.text(credentials.findViewById(R.id.tab_layout_credentials), "生活");
        // Without these frames the pager would not reach the 生活 page, and the wait below would
        // time out.
        frames(credentials);
        StandInRunner.waitFor(() -> shownPage(credentials).contains("图书借阅证"));
    }

    @Test
    public void addingCredentialsListsEveryCardOfTheRegion() {
        SignIn.person();
        CardActivity wallet = Wallet.open();
        Tap.text(wallet, "我的证照");
        CredentialsActivity credentials = Started.open(CredentialsActivity.class);
        // The add entry shows only once the credentials have loaded, so the test waits for it
        // before it checks its row's visibility.
        StandInRunner.waitFor(() -> Tap.find(credentials.getWindow().getDecorView(), "添加证件") != null);
        assertEquals(View.VISIBLE, credentials.findViewById(R.id.ll_add_credentials).getVisibility());
        Tap.text(credentials, "添加证件");
        // Adding opens a second CredentialsActivity, which hides its own add row and lists the
        // region's cards.
        CredentialsActivity add = Screens.next(credentials, CredentialsActivity.class);
        StandInRunner.waitFor(() -> shownPage(add).containsAll(Arrays.asList("市民卡", "电子身份证", "电子社保卡")));
        assertEquals(View.GONE, add.findViewById(R.id.ll_add_credentials).getVisibility());
    }
}
