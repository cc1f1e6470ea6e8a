/*
 * Robolectric tests send the citycardnfc and jumptoZX bridge calls from an H5 page and follow them
 * into the card SDK's ChargeActivity and SynergyActivity. Each test opens the same service page
 * and checks the intent the handler started. It then builds that SDK screen from the intent and
 * reads the toast it shows. The @Before reset runs ahead of each test, so every test builds its
 * own SDK instance.
 */
package com.midanor.dthybrid;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.midanor.test.Page;
import com.midanor.test.StandInRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.com.cylalix.lib_tysdk.ChargeActivity;
import cn.com.cylalix.lib_tysdk.SynergyActivity;
import cn.com.cylalix.lib_tysdk.TYSdkApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The citizen card over NFC from a page. The card reader SDK is a device SDK that only a
 * stand-in answers here: the test device has no NFC and a card tap is refused.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CityCardTest {

    @Before
    public void freshProcess() {
        // the SDK keeps its instance (and the screen it was made with) for the process
        TYSdkApi.instance = null;
    }

    /**
     * Every test uses this same service page as the host for its bridge calls.
     */
    private static Page cardPage() {
        return Page.open(System.getProperty("server.url") + "/h5/service/108");
    }

    /** The text of the last toast (the card SDK shows its own styled one). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The SDK's styled toast has a custom view, so its TextView text is read; otherwise the
        // shadow's plain toast text is used.
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rechargeFromPageOpensCardScreenWhichTellsThePhoneHasNoNfcAndRefusesATap() {
        Page page = cardPage();
        // Type 4 with channel 1 asks for a recharge; the handler passes channel 1 on to the card
        // screen as channelNo "02".
        page.call("biz.util.citycardnfc", "{\"type\":\"4\",\"channel\":\"1\"}");
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(ChargeActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("02", started.intent.getBundleExtra("bundle").getString("channelNo"));

        // Setting up the card screen on a phone without NFC shows the no-NFC toast right away.
        ActivityController<ChargeActivity> card = Robolectric.buildActivity(ChargeActivity.class, started.intent).setup();
        assertEquals("手机不支持NFC功能", toast());

        // A tech-discovered intent acts as a card tap; the refusal toast comes later, hence the
        // wait.
        card.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED));
        StandInRunner.waitFor(() -> "读卡功能暂不可用".equals(toast()));
    }

    @Test
    public void supplementaryRechargeCarriesTheCardNumberToTheWritePage() {
        Page page = cardPage();
        // Type 3 carries cardNum, which must arrive in the bundle as cardNo.
        page.call("biz.util.citycardnfc", "{\"type\":\"3\",\"cardNum\":\"3205000012345678\"}");
        Intent charge = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        assertEquals("3205000012345678", charge.getBundleExtra("bundle").getString("cardNo"));
        ChargeActivity card = Robolectric.buildActivity(ChargeActivity.class, charge).setup().get();
        // For this type the screen loads the card page with wirte_flag=true, not the plain read
        // page.
        assertTrue(card.pageUrl, card.pageUrl.endsWith("read_card.html?wirte_flag=true"));
    }

    @Test
    public void synergyFromPageOpensSynergyScreenAndAnswersThePage() throws Exception {
        Page page = cardPage();
        // The jump sends nothing back from the started screen, so the page's answer can be read
        // right away.
        JSONObject answer = page.ask("biz.util.jumptoZX", "{}");
        assertEquals("0", answer.getString("code"));
        Intent synergy = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(SynergyActivity.class.getName(), synergy.getComponent().getClassName());
        // Building the synergy screen from the intent shows the same no-NFC toast.
        Robolectric.buildActivity(SynergyActivity.class, synergy).setup();
        assertEquals("手机不支持NFC功能", toast());
    }
}
