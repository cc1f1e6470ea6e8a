package com.midanor.user;

import android.content.Intent;
import android.widget.EditText;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.user.activity.LoginActivity;
import com.midanor.user.activity.RegisterByThirdActivity;
import com.midanor.user.activity.RegisterByThirdSetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Logging in through another app. Alipay, 苏周到 and 苏服务 are not installed here and
 * the login screen says so; 苏服务 answers the app with a broadcast, which the test sends as that app
 * would. A first login binds a phone and then sets a password.
 */
@RunWith(StandInRunner.class)
public class ThirdLoginTest {

    /** 苏服务 hands the login screen its ticket, as its authorisation page does. */
    private static RegisterByThirdActivity jszwfwAnswers(LoginActivity login, String ticket) {
        login.sendBroadcast(new Intent("jsscheme.jszwfw.authorized").putExtra("ticket", ticket));
        return Started.open(RegisterByThirdActivity.class);
    }

    /** Asks for the SMS code for phone, types what the server sent, and commits. */
    private static void bindPhone(RegisterByThirdActivity bind, String phone) {
        ((EditText) bind.findViewById(R.id.et_input_phone)).setText(phone);
        bind.findViewById(R.id.btn_getCaptcha).performClick();
        StandInRunner.waitFor(() -> SignIn.sms(phone) != null);
        ((EditText) bind.findViewById(R.id.et_input_verification)).setText(SignIn.sms(phone));
        bind.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void appsThatAreNotInstalledAreReported() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_alipayLogin).performClick();
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.tv_suzhoudao).performClick();
        assertEquals("未安装苏周到APP", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.tv_jiangsu).performClick();
        assertEquals("请先安装苏服务APP", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstLoginBindsAPhoneThenSetsThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterByThirdActivity bind = jszwfwAnswers(login, "t" + UUID.randomUUID());
        String phone = SignIn.freshPhone();
        bindPhone(bind, phone);

        RegisterByThirdSetPwdActivity setPwd = Started.open(RegisterByThirdSetPwdActivity.class);
        assertFalse(SharedPreferencesUtil.getToken().isEmpty());
        ((EditText) setPwd.findViewById(R.id.et_setPwd)).setText("Third5678");
        setPwd.findViewById(R.id.btn_finish).performClick();
        Started.await(MainActivity.class);
        assertTrue(ShadowToast.showedToast("设置成功"));
        // the password screen is done, so back from the main screen doesn't return to it
        assertTrue(setPwd.isFinishing());
        // The new account logs in with its phone and that password.
        assertTrue(SignIn.call("POST", "/app_api/user/login", "loginname", phone, "password", "Third5678")
                .get("success").getAsBoolean());
    }

    @Test
    public void bindingAnExistingAccountLogsStraightIn() {
        String phone = SignIn.newPerson();
        String ticket = "t" + UUID.randomUUID();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        bindPhone(jszwfwAnswers(login, ticket), phone);
        Started.await(MainActivity.class);
        assertTrue(ShadowToast.showedToast("登录成功"));

        // The same identity now logs in at once.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.sendBroadcast(new Intent("jsscheme.jszwfw.authorized").putExtra("ticket", ticket));
        StandInRunner.waitFor(again::isFinishing);
        assertEquals(phone, SharedPreferencesUtil.getString("phone", ""));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterByThirdActivity bind = jszwfwAnswers(login, "t" + UUID.randomUUID());
        String phone = SignIn.freshPhone();
        ((EditText) bind.findViewById(R.id.et_input_phone)).setText(phone);
        bind.findViewById(R.id.btn_getCaptcha).performClick();
        StandInRunner.waitFor(() -> SignIn.sms(phone) != null);
        String wrong = SignIn.sms(phone).equals("000000") ? "111111" : "000000";
        ((EditText) bind.findViewById(R.id.et_input_verification)).setText(wrong);
        bind.findViewById(R.id.tv_commit).performClick();
        StandInRunner.waitFor(() -> ShadowToast.showedToast("短信验证码错误"));
        assertTrue(SharedPreferencesUtil.getToken().isEmpty());
    }
}
