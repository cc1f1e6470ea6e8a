/*
 * Covers the citizen card entry points: the home tile that routes through SmkRouteActivity into
 * the card module's main screen, the wallet's e-citizen tile, CitizenCardActivity, and the
 * anti-epidemic service list. Screens that hand off finish themselves, so tests check isFinishing
 * and read the started intent's extras or url. CitizenCardActivity chooses by user state: guests
 * go to login, unverified users to verification, and verified users to the unbound page until
 * Wallet.openCard binds the card. After binding, the bound page's URL and content carry the same
 * card number.
 */
package com.midanor.awjgovernment;

import android.content.Intent;

import com.lanvazo.mvpview.activity.SmkRouteActivity;
import com.midanor.awjgovernment.activity.AntiepidemicServiceActivity;
import com.midanor.awjgovernment.activity.CardActivity;
import com.midanor.awjgovernment.activity.CitizenCardActivity;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dthybrid.BridgeActivity;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.test.Tap;
import com.midanor.test.Verified;
import com.midanor.test.Wallet;
import com.midanor.user.activity.AuthWayActivity;
import com.midanor.user.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The physical citizen card's H5, the e-citizen card entries of the citizen-card module
 * (/smk/route and the wallet's tile; its identity code: com.lanvazo.IdentityCodeTest), and the
 * anti-epidemic service links.
 */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CitizenCardTest {

    /** The module's screen was started with the signed-in user's details. */
    private static void assertUserDetails(Intent intent, String phone, String name) {
        // The userId extra must match the id saved in shared preferences when the user signed in.
        assertEquals(SharedPreferencesUtil.getString("user_id", ""), intent.getStringExtra("userId"));
        assertEquals(phone, intent.getStringExtra("mobileNumber"));
        assertEquals(name, intent.getStringExtra("realName"));
        // Only the ID number's length is checked, 18 characters, not its digits.
        assertEquals(18, intent.getStringExtra("idCardNumber").length());
    }

    @Test
    public void homeCitizenCardEntryOpensTheECitizenCardWithTheUsersDetails() {
        String phone = Verified.person("钱九");
        MainActivity main = HomeTest.home();
        main.findViewById(R.id.ll_citizen_card).performClick();
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(SmkRouteActivity.class.getName(), route.getComponent().getClassName());
        // A non-null resolveActivity shows the router is resolvable through the app's package
        // manager, not just named in the intent.
        assertTrue(route.resolveActivity(main.getPackageManager()) != null);

        SmkRouteActivity router = Robolectric.buildActivity(SmkRouteActivity.class, route).setup().get();
        // The router finishes as soon as it forwards to the module's main screen.
        assertTrue(router.isFinishing());
        Intent wallet = shadowOf(router).getNextStartedActivity();
        assertEquals(com.lanvazo.mvpview.activity.MainActivity.class.getName(), wallet.getComponent().getClassName());
        assertUserDetails(wallet, phone, "钱九");
    }

    @Test
    public void walletECitizenCardTileAsksAnUnverifiedUserToVerifyFirst() {
        SignIn.person();
        CardActivity wallet = Wallet.open();
        Tap.text(wallet, "电子市民卡");
        assertTrue(ShadowToast.showedToast("请您先认证身份信息~"));
        // Entering verification from this tile passes classname "1".
        assertEquals("1", Started.await(AuthWayActivity.class).getStringExtra("classname"));
    }

    @Test
    public void citizenCardOpensTheUnboundThenTheBoundHomePageOnThisServer() {
        Verified.person("冯二");
        String userId = SharedPreferencesUtil.getString("user_id", "");
        CitizenCardActivity first = Robolectric.buildActivity(CitizenCardActivity.class).setup().get();
        String unbound = Started.await(BridgeActivity.class).getStringExtra("url");
        // The unbound page is the server base plus /citizenCard/indexNobind?userId= and the stored
        // id.
        assertEquals(HomeTest.server("/citizenCard/indexNobind?userId=" + userId), unbound);
        assertTrue(first.isFinishing());
        // Cutting off server(""), the base alone, leaves the path that Wallet.page fetches to
        // check the page's own text.
        assertTrue(Wallet.page(unbound.substring(HomeTest.server("").length())).contains("尚未绑定"));

        Wallet.openCard(CardTest.CITIZEN_CARD);
        Robolectric.buildActivity(CitizenCardActivity.class).setup();
        String bound = Started.await(BridgeActivity.class).getStringExtra("url");
        assertTrue(bound, bound.startsWith(HomeTest.server("/citizenCard/index?userId=" + userId + "&cardNo=")));
        // The number is everything after cardNo=, so …&cardNo=123 gives 123; cardNo must therefore
        // be the last parameter.
        String number = bound.substring(bound.indexOf("cardNo=") + "cardNo=".length());
        assertTrue(Wallet.page(bound.substring(HomeTest.server("").length())).contains("卡号：" + number));
    }

    @Test
    public void citizenCardSendsGuestsToLoginAndUnverifiedUsersToVerify() {
        CitizenCardActivity guest = Robolectric.buildActivity(CitizenCardActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast("请先登录~"));
        Started.await(LoginActivity.class);
        assertTrue(guest.isFinishing());

        SignIn.person();
        // The same activity now sees a signed-in but unverified user.
        Robolectric.buildActivity(CitizenCardActivity.class).setup();
        assertTrue(ShadowToast.showedToast("请您先认证身份信息~"));
        Started.await(AuthWayActivity.class);
    }

    @Test
    public void antiepidemicServicesOpenTheirPages() {
        AntiepidemicServiceActivity services = Robolectric.buildActivity(AntiepidemicServiceActivity.class).setup().get();
        assertTrue(Screens.visibleText(services).containsAll(Arrays.asList("信息查询", "预约就诊", "咨询服务", "热点资讯")));
        Tap.text(services, "药店一览");
        String url = Started.await(BridgeActivity.class).getStringExtra("url");
        // Only an http prefix is checked, not a particular address.
        assertTrue(url, url.startsWith("http"));
    }
}
