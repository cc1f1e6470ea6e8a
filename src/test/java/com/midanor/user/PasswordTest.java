/*
 * Covers password reset and change for persons and legal persons. resetFromLogin() walks the full
 * reset flow: from the login screen, through the image-captcha SMS request and the code check, to
 * the new password, reusing RegisterTest's steps. logsIn() then calls the login API directly to
 * prove which password the server now accepts. The change tests go through UserInfoActivity or
 * build ChangePwdActivity directly, and then check that the old token or the old password no
 * longer works.
 */
package com.midanor.user;

import android.widget.EditText;

import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.user.activity.ChangePwdActivity;
import com.midanor.user.activity.ForgotPwdActivity;
import com.midanor.user.activity.ImgCaptchaVerifyActivity;
import com.midanor.user.activity.LoginActivity;
import com.midanor.user.activity.ResetPwdActivity;
import com.midanor.user.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Resetting a forgotten password (person, legal person) and changing it. */
@RunWith(StandInRunner.class)
public class PasswordTest {

    /**
     * Checks a password against the server with no UI involved. The legal flag picks the
     * loginLegal endpoint.
     */
    private static boolean logsIn(String phone, String password, boolean legal) {
        return SignIn.call("POST", legal ? "/app_api/user/loginLegal" : "/app_api/user/login",
                "loginname", phone, "password", password).get("success").getAsBoolean();
    }

    /** From the login screen's 忘记密码 through the SMS code to the new password. */
    private static LoginActivity resetFromLogin(String phone, boolean legal, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (legal) {
            // The legal tab must be chosen before 忘记密码, so the reset runs for the legal account.
            login.findViewById(R.id.rb_legal).performClick();
        }
        login.findViewById(R.id.tv_forgotPwd).performClick();
        // The SMS code is requested from the captcha screen that 忘记密码 opened.
        RegisterTest.askForSms(Started.open(ImgCaptchaVerifyActivity.class), phone, null);
        // A notice dialog follows the SMS request and must be confirmed before the code check
        // screen opens.
        RegisterTest.confirmNotice();
        ForgotPwdActivity check = Started.open(ForgotPwdActivity.class);
        ((EditText) check.findViewById(R.id.et_captcha)).setText(SignIn.sms(phone));
        // The code is read from what SignIn recorded for this phone, so the test does not need a
        // real SMS.
        check.findViewById(R.id.btn_next).performClick();
        ResetPwdActivity reset = Started.open(ResetPwdActivity.class);
        ((EditText) reset.findViewById(R.id.et_setPwd)).setText(password);
        reset.findViewById(R.id.btn_finish).performClick();
        // After the reset the app opens the login screen again. It is returned so a test can log
        // in there.
        return Started.open(LoginActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        String phone = SignIn.newPerson();
        LoginActivity login = resetFromLogin(phone, false, "Reset5678");
        assertTrue(ShadowToast.showedToast("密码重置成功，请重新登录"));
        // The old password must stop working once the new one is set.
        assertFalse(logsIn(phone, SignIn.PASSWORD, false));

        LoginTest.logIn(login, phone, "Reset5678");
        StandInRunner.waitFor(login::isFinishing);
    }

    @Test
    public void legalPersonResetsTheirPassword() {
        String phone = SignIn.newLegalPerson("赵六", SignIn.freshIdNumber(), "吴江重置测试有限公司");
        // The returned login screen is not used; the check is done against the server only.
        resetFromLogin(phone, true, "Legal5678");
        assertTrue(logsIn(phone, "Legal5678", true));
        assertFalse(logsIn(phone, SignIn.PASSWORD, true));
    }

    @Test
    public void aPhoneWithoutAccountGetsNoResetCode() {
        String phone = SignIn.freshPhone();
        // The captcha screen is built directly in its ForgotPwd mode, with no login screen in
        // front of it.
        ImgCaptchaVerifyActivity verify = Robolectric.buildActivity(ImgCaptchaVerifyActivity.class,
                ImgCaptchaVerifyActivity.sIntentForImgCaptchaVerifyActivity(RuntimeEnvironment.getApplication(),
                        "ForgotPwd", "")).setup().get();
        RegisterTest.askForSms(verify, phone, null);
        StandInRunner.waitFor(() -> ShadowToast.showedToast("该手机号未注册"));
        // No code may be recorded for a phone that has no account.
        assertEquals(null, SignIn.sms(phone));
    }

    @Test
    public void changedPasswordEndsTheSessionAndLogsIn() {
        String phone = SignIn.person();
        // The token is kept before the change so it can be checked after the session has ended.
        String oldToken = SignIn.token();
        SignIn.mineTab().findViewById(R.id.tv_name).performClick();
        Started.open(UserInfoActivity.class).findViewById(R.id.ll_changePwd).performClick();
        ChangePwdActivity change = Started.open(ChangePwdActivity.class);
        ((EditText) change.findViewById(R.id.et_oldPwd)).setText(SignIn.PASSWORD);
        ((EditText) change.findViewById(R.id.et_newPwd)).setText("Change5678");
        change.findViewById(R.id.tv_complete).performClick();

        LoginActivity login = Started.open(LoginActivity.class);
        assertTrue(ShadowToast.showedToast("密码修改成功，请重新登录"));
        // The old token is now refused: getUser returns resultCode 3.
        assertEquals(3, SignIn.call("POST", "/app_api/user/getUser", "token", oldToken).get("resultCode").getAsInt());
        LoginTest.logIn(login, phone, "Change5678");
        StandInRunner.waitFor(login::isFinishing);
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        String phone = SignIn.person();
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.et_oldPwd)).setText("Wrong0000");
        ((EditText) change.findViewById(R.id.et_newPwd)).setText("Change5678");
        change.findViewById(R.id.tv_complete).performClick();
        StandInRunner.waitFor(() -> ShadowToast.showedToast("原密码错误"));
        // A wrong old password leaves the screen open, and the original password still logs in.
        assertFalse(change.isFinishing());
        assertTrue(logsIn(phone, SignIn.PASSWORD, false));
    }

    @Test
    public void legalPersonChangesTheirPassword() {
        String phone = SignIn.newLegalPerson("钱七", SignIn.freshIdNumber(), "吴江改密测试有限公司");
        SignIn.login(phone, true);
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.et_oldPwd)).setText(SignIn.PASSWORD);
        ((EditText) change.findViewById(R.id.et_newPwd)).setText("Legal9876");
        change.findViewById(R.id.tv_complete).performClick();
        // After the change, a legal person is also sent to the login screen.
        Started.await(LoginActivity.class);
        assertTrue(logsIn(phone, "Legal9876", true));
    }
}
