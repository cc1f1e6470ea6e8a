/*
 * Covers the two ways a session ends while the app runs. If the server no longer accepts the
 * token, the app opens the login screen with a tokenExpired extra. A signed-in-elsewhere broadcast
 * instead shows a warning dialog whose OK leads to the same login screen. broadcast sends an
 * app-local intent and drains the main looper, so receivers finish before the next assertion.
 * Because TokenInterceptor throttles its broadcast with a static timestamp, every test resets that
 * timestamp first.
 */
package com.midanor.awjgovernment;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.dialog.LoginOtherAlterDialog;
import com.midanor.dtdataengine.utils.TokenInterceptor;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.user.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An expired login sends the user to log in again; "signed in elsewhere" warns first. */
@RunWith(StandInRunner.class)
public class SessionGuardTest {

    /**
     * The action the main screen listens for to show the signed-in-elsewhere warning.
     */
    private static final String OTHER = "com.midanor.awjgovernment.action.login.other";

    /** The interceptor sends one broadcast per 3 s for the whole process; earlier tests may have used it. */
    @Before
    public void forgetEarlierBroadcast() throws Exception {
        // The field is static, so it is read and written with a null receiver once made
        // accessible.
        Field last = TokenInterceptor.class.getDeclaredField("sLastBroadcastTime");
        last.setAccessible(true);
        // Zero makes the last broadcast look long past, so an expiry in this test is not swallowed
        // by the 3 s limit.
        last.setLong(null, 0L);
    }

    private static void broadcast(String action) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sessionEndedOnServerSendsUserToLoginAndBack() {
        String phone = SignIn.person();
        // Logging out on the server directly leaves the app holding a dead token, so the main
        // screen's first request triggers the expiry path.
        SignIn.call("POST", "/app_api/user/logout", "token", SignIn.token());

        Robolectric.buildActivity(MainActivity.class).setup();
        Intent login = Started.await(LoginActivity.class);
        assertEquals("Token过期了", login.getStringExtra("tokenExpired"));

        // The captured intent is replayed, so the login screen gets the tokenExpired extra exactly
        // as the app sent it.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((android.widget.EditText) screen.findViewById(com.midanor.user.R.id.et_account)).setText(phone);
        ((android.widget.EditText) screen.findViewById(com.midanor.user.R.id.et_pwd)).setText(SignIn.PASSWORD);
        ((android.widget.CheckBox) screen.findViewById(com.midanor.user.R.id.cb_protocol)).setChecked(true);
        // Logging in again with the same phone and password must lead back to the main screen.
        screen.findViewById(com.midanor.user.R.id.btn_login).performClick();
        Started.await(MainActivity.class);
    }

    @Test
    public void expiryNoticeWhileLoggedOutIsIgnored() {
        // The expiry action is built from the package name; with nobody signed in, no screen may
        // start.
        broadcast(RuntimeEnvironment.getApplication().getPackageName() + ".action.token");
        Started.none();
    }

    @Test
    public void signedInElsewhereWarnsThenSendsToLogin() {
        SignIn.person();
        Robolectric.buildActivity(MainActivity.class).setup();
        broadcast(OTHER);
        LoginOtherAlterDialog notice = (LoginOtherAlterDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("您的账号已在其他设备登录，请重新登录",
                ((TextView) notice.findViewById(com.midanor.dtbase.R.id.tv_dialog_content)).getText().toString());

        notice.findViewById(com.midanor.dtbase.R.id.tv_dialog_ok).performClick();
        // The OK handler's follow-up runs on the main looper, so it must be drained before
        // checking the dialog and the login screen.
        ShadowLooper.idleMainLooper();
        assertFalse(notice.isShowing());
        assertEquals("Token过期了", Started.await(LoginActivity.class).getStringExtra("tokenExpired"));
    }

    @Test
    public void dismissNoticeClosesTheWarning() {
        SignIn.person();
        Robolectric.buildActivity(MainActivity.class).setup();
        broadcast(OTHER);
        LoginOtherAlterDialog notice = (LoginOtherAlterDialog) ShadowDialog.getLatestDialog();
        // A separate dismiss action closes the warning without any tap.
        broadcast("com.midanor.awjgovernment.action.dialog.dismiss");
        assertFalse(notice.isShowing());
    }
}
