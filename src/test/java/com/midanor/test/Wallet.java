/*
 * Drives the card wallet in tests: open() starts the main screen, taps its card entry and waits
 * until the wallet shows its add-card label. openCard binds a card by fetching its apply page
 * through page(), which reads from the base address in the server.url system property.
 */
package com.midanor.test;

import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.activity.CardActivity;
import com.midanor.awjgovernment.activity.MainActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

/** The signed-in user's card wallet: reached from home's 证照 entry; cards opened on their H5 page. */
public final class Wallet {

    private Wallet() {
    }

    /** The wallet opened from the main screen, filled from the server. */
    public static CardActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.ll_card).performClick();
        CardActivity card = Screens.next(main, CardActivity.class);
        StandInRunner.waitFor(() -> Screens.visibleText(card).contains("添加证照"));
        return card;
    }

    /** Opens (binds) a card for the signed-in user on its apply page, as the card's H5 does. */
    public static void openCard(long code) {
        // The token ties the bind to the signed-in user; only a page containing 开通成功 counts as
        // success, and any other page fails with its whole text.
        String page = page("/h5/card/" + code + "/apply?token=" + SignIn.token());
        if (!page.contains("开通成功")) {
            throw new AssertionError(page);
        }
    }

    /** A page the stand-in server serves (what the web container would show). */
    public static String page(String pathAndQuery) {
        try (Scanner in = new Scanner(new URL(System.getProperty("server.url") + pathAndQuery).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // response body as one token.
            return in.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
