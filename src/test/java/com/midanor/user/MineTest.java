/*
 * Covers the Mine tab's header and entries. It checks the daily sign-in button, which shows 签到,
 * then the points, then opens the points mall. It also checks the profile and invite links, the
 * redirects to login when no one is logged in, and what a legal person is kept from. Tests compare
 * the UI with the server's user data through credit() and SignIn calls.
 */
package com.midanor.user;

import android.content.Intent;
import android.widget.TextView;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dthybrid.BridgeActivity;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.user.activity.LoginActivity;
import com.midanor.user.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Mine tab: header, daily sign-in and the points mall, entries that need a login. */
@RunWith(StandInRunner.class)
public class MineTest {

    /**
     * Reads the points the server now holds for the logged-in person, so the UI can be compared
     * with them.
     */
    private static int credit() {
        return SignIn.data("/app_api/user/getUser").getAsJsonObject().get("credit").getAsInt();
    }

    @Test
    public void dailySignInAddsPointsThenOpensThePointsMall() {
        SignIn.person();
        MainActivity main = SignIn.mineTab();
        TextView sign = main.findViewById(R.id.tv_sign);
        // Before signing in, the button is shown with the text 签到.
        StandInRunner.waitFor(() -> sign.isShown() && "签到".contentEquals(sign.getText()));
        sign.performClick();

        // The header is fetched again and shows the points the server now counts.
        StandInRunner.waitFor(() -> ("积分：" + credit()).contentEquals(sign.getText()));

        // Once the points are shown, the same button opens the points mall instead of signing in.
        sign.performClick();
        Intent mall = Started.await(BridgeActivity.class);
        // The mall URL carries the session token as a query parameter after sPointUrl.
        assertEquals(BaseApplication.sPointUrl + "?token=" + SignIn.token(), mall.getStringExtra("url"));
        // A second sign-in the same day is refused by the server: success is false.
        assertFalse(SignIn.call("GET", "/app_api/home/addPointSign", "token", SignIn.token()).get("success").getAsBoolean());
    }

    @Test
    public void headerOpensTheProfileAndInviteOpensItsPage() {
        String phone = SignIn.person();
        MainActivity main = SignIn.mineTab();
        TextView name = main.findViewById(R.id.tv_name);
        StandInRunner.waitFor(() -> LoginTest.masked(phone).contentEquals(name.getText()));
        // A person who has not been authenticated sees tv_not_auth.
        assertTrue(main.findViewById(R.id.tv_not_auth).isShown());

        main.findViewById(R.id.tv_to_persson_info).performClick();
        Started.await(UserInfoActivity.class);
        main.findViewById(R.id.rl_invite).performClick();
        // Invite opens BridgeActivity with sShareGiftUrl as its url extra.
        assertEquals(BaseApplication.sShareGiftUrl, Started.await(BridgeActivity.class).getStringExtra("url"));
    }

    @Test
    public void entriesAskALoggedOutUserToLogIn() {
        MainActivity main = SignIn.mineTab();
        // With no session, the sign-in button is hidden.
        assertFalse(main.findViewById(R.id.tv_sign).isShown());
        main.findViewById(R.id.cv_collection).performClick();
        Started.await(LoginActivity.class);
        main.findViewById(R.id.rl_security).performClick();
        // Each entry sends a logged-out user to the login screen.
        Started.await(LoginActivity.class);
    }

    @Test
    public void legalPersonHasNoSignInAndNoPersonalData() {
        SignIn.login(SignIn.newLegalPerson("孙八", SignIn.freshIdNumber(), "吴江我的测试有限公司"), true);
        MainActivity main = SignIn.mineTab();
        TextView name = main.findViewById(R.id.tv_name);
        StandInRunner.waitFor(() -> "*八".contentEquals(name.getText()));
        assertFalse(main.findViewById(R.id.tv_sign).isShown());
        // A legal person sees neither the sign-in button nor rl_my_prize.
        assertFalse(main.findViewById(R.id.rl_my_prize).isShown());
        main.findViewById(R.id.cv_data).performClick();
        // cv_data is refused for a legal user with a toast, and no screen is opened.
        assertEquals("此应用不支持法人用户", ShadowToast.getTextOfLatestToast());
    }
}
