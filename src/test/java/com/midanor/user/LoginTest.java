package com.midanor.user;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.user.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 26-27: logging in with phone and password, as a person or a legal person. */
@RunWith(StandInRunner.class)
public class LoginTest {

    /** The login screen the app started last (ARouter starts it through the application). */
    static LoginActivity startedLogin() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void mineTabLogsInAndLaterCallsUseTheSession() {
        String phone = SignIn.newPerson();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        TextView name = main.get().findViewById(R.id.tv_name);
        assertEquals("未登录", name.getText().toString());
        name.performClick();

        LoginActivity login = startedLogin();
        type(login, phone, SignIn.PASSWORD);
        StandInRunner.waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        main.pause().resume();
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        StandInRunner.waitFor(() -> masked.equals(name.getText().toString()));
        assertEquals(phone, SignIn.data("/app_api/user/getUser").getAsJsonObject().get("originalPhone").getAsString());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        String phone = SignIn.newPerson();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, phone, "Wrong9999");
        StandInRunner.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(Tools.isLogin());
    }

    @Test
    public void loginWaitsForTheAgreementToBeAccepted() {
        String phone = SignIn.newPerson();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, phone, SignIn.PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(false);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请选中注册协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void legalPersonLogsInOnTheCompanyTab() {
        String phone = SignIn.newLegalPerson("李四", SignIn.freshIdNumber(), "吴江测试有限公司");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.rb_legal).performClick();
        assertFalse(login.findViewById(R.id.ll_login).isShown());
        type(login, phone, SignIn.PASSWORD);
        StandInRunner.waitFor(login::isFinishing);
        assertEquals(1, SharedPreferencesUtil.getUserType());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        TextView name = main.findViewById(R.id.tv_name);
        StandInRunner.waitFor(() -> "*四".equals(name.getText().toString()));
    }

    @Test
    public void anEndedSessionSendsTheUserBackToLogin() {
        SignIn.person();
        SignIn.data("/app_api/user/logout");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        StandInRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        LoginActivity login = startedLogin();
        assertEquals("", SharedPreferencesUtil.getToken());
        login.onBackPressed();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    }
}
