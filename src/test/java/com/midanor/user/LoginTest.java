/*
 * Tests LoginActivity against the backend. logIn fills the account, the password and the agreement
 * box, then taps the login button. Each test then waits for the screen to finish or for a toast,
 * and checks the saved preferences, the SignIn data calls or the Mine tab header. masked rebuilds
 * the header's phone mask so the header can be compared with the number the test registered.
 */
package com.midanor.user;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.user.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Logging in with phone and password, as a person or a legal person. */
@RunWith(StandInRunner.class)
public class LoginTest {

    /** Types the account and password, accepts the agreement and taps 登录. */
    static void logIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        // The agreement box is ticked before the tap, because login is refused without it (see
        // loginWaitsForTheAgreementToBeAccepted).
        login.findViewById(R.id.btn_login).performClick();
    }

    static String masked(String phone) {
        // Keeps the first three and last four digits of an 11-digit phone: "13912345678" becomes
        // "139****5678".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    @Test
    public void mineTabLogsInAndLaterCallsUseTheSession() {
        String phone = SignIn.newPerson();
        // The controller is kept so that the main screen can be paused and resumed after the login
        // screen closes.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // rb_3 switches to the Mine tab, whose header reads "未登录" while there is no session.
        main.get().findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        TextView name = main.get().findViewById(R.id.tv_name);
        assertEquals("未登录", name.getText().toString());
        name.performClick();

        LoginActivity login = Started.open(LoginActivity.class);
        logIn(login, phone, SignIn.PASSWORD);
        StandInRunner.waitFor(login::isFinishing);
        assertTrue(ShadowToast.showedToast("登录成功"));
        // The account is kept for the next login, the password is not.
        assertEquals(phone, SharedPreferencesUtil.getString("sp_login_account", ""));
        assertEquals("", SharedPreferencesUtil.getString("sp_login_pwd", ""));

        // Back on the Mine tab, the header is fetched with the kept token.
        main.pause().resume();
        StandInRunner.waitFor(() -> masked(phone).equals(name.getText().toString()));
        // The token saved by the login screen identifies the account that was just registered.
        assertEquals(phone, SignIn.data("/app_api/user/getUser").getAsJsonObject().get("originalPhone").getAsString());
        // Logging in earns the day's entry points.
        StandInRunner.waitFor(() -> SignIn.data("/app_api/user/getUser").getAsJsonObject().get("credit").getAsInt() > 0);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        String phone = SignIn.newPerson();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, phone, "Wrong9999");
        // The toast shows the backend's own refusal message.
        StandInRunner.waitFor(() -> ShadowToast.showedToast("账号或密码错误"));
        assertFalse(login.isFinishing());
        // A refused login leaves no session behind.
        assertFalse(Tools.isLogin());
    }

    @Test
    public void loginWaitsForTheAgreementToBeAccepted() {
        String phone = SignIn.newPerson();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(SignIn.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // The check runs before any request is sent, so the toast is there at once and needs no
        // waitFor.
        assertEquals("请选中注册协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void legalPersonLogsInOnTheCompanyTab() {
        String phone = SignIn.newLegalPerson("李四", SignIn.freshIdNumber(), "吴江测试有限公司");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Choosing the legal tab hides ll_login before the credentials are typed.
        login.findViewById(R.id.rb_legal).performClick();
        assertFalse(login.findViewById(R.id.ll_login).isShown());
        logIn(login, phone, SignIn.PASSWORD);
        StandInRunner.waitFor(login::isFinishing);
        // The saved user type is 1 for a legal person.
        assertEquals(1, SharedPreferencesUtil.getUserType());

        // The Mine tab asks for the legal person's profile with the kept token.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new main screen reads the saved token and shows the legal person's profile on the Mine
        // tab.
        main.findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        TextView name = main.findViewById(R.id.tv_name);
        // The name is shown masked, with only its last character visible.
        StandInRunner.waitFor(() -> "*四".equals(name.getText().toString()));
    }
}
