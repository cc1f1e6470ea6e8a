/*
 * Follows the government app from Mine into the card wallet and then into the e-citizen card.
 * openCards waits until the card row exists and has a click listener, since it is filled only
 * after the card data loads. Clicking it must start the wallet's MainActivity with the person's
 * phone, real name and an 18-character id number as extras. Building that activity must then fail
 * with a LinkageError naming the native SDK or the key class.
 */
package com.lanvazo;

import android.content.Intent;
import android.view.View;

import com.midanor.awjgovernment.activity.CardActivity;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.test.Citizens;
import com.midanor.test.Routed;
import com.midanor.test.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Entering the e-citizen card: the card wallet's entry hands the logged-in person to the
 * wallet, whose pre-auth is signed with secret.GetKey's key from a native library that can't be
 * had here; that key check stays in force, so the wallet stops there.
 */
@RunWith(StandInRunner.class)
public class WalletEntryTest {

    @Test
    public void theEntryHandsThePersonToTheWalletWhichStopsAtSigningPreAuth() {
        String phone = Citizens.verified();
        CardActivity cards = openCards();
        cards.findViewById(com.midanor.awjgovernment.R.id.rl_e_citizen_card).performClick();

        // The start is only recorded, so its intent is read back and checked in place of a running
        // wallet.
        Intent wallet = shadowOf(cards).getNextStartedActivity();
        assertEquals(com.lanvazo.mvpview.activity.MainActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(phone, wallet.getStringExtra("mobileNumber"));
        assertEquals("李四", wallet.getStringExtra("realName"));
        assertEquals(18, wallet.getStringExtra("idCardNumber").length());
        try {
            // setup runs onCreate, where signing pre-auth reaches the native key; getting past it
            // fails the test.
            Robolectric.buildActivity(com.lanvazo.mvpview.activity.MainActivity.class, wallet).setup();
            fail("pre-auth was signed without the native key");
        } catch (LinkageError expected) {
            // Either name in the error is accepted; the assertion message carries the actual error
            // on failure.
            assertTrue(expected.toString(), expected.toString().contains("SmkNativeSdk")
                    || expected.toString().contains("secret.GetKey"));
        }
    }

    /** Mine tab, its card wallet (卡包), with the person's card row loaded. */
    private static CardActivity openCards() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        main.findViewById(com.midanor.user.R.id.cv_card).performClick();
        CardActivity cards = Routed.next(CardActivity.class);
        // The row can exist before its listener is set, so both are polled.
        StandInRunner.waitFor(() -> {
            View row = cards.findViewById(com.midanor.awjgovernment.R.id.rl_e_citizen_card);
            return row != null && row.hasOnClickListeners();
        });
        return cards;
    }
}
