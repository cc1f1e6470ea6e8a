/*
 * Drives the registration screens in order (image captcha, SMS code, password) through shared
 * helpers that each fill one screen and tap its button, with Started.open picking up the activity
 * each step launches. askForSms waits for the captcha image before typing, and confirmNotice waits
 * for the server's notice dialog, returns its text and dismisses it. The tests read SMS codes and
 * account data through SignIn. Each test uses a fresh phone from SignIn.freshPhone, except the
 * existing-account case, which uses SignIn.newPerson. Some tests start at LoginActivity; others
 * build a mid-flow activity straight from its intent factory.
 */
package com.midanor.user;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.user.activity.ImgCaptchaVerifyActivity;
import com.midanor.user.activity.LoginActivity;
import com.midanor.user.activity.NewRegisterActivity;
import com.midanor.user.activity.SetPwdActivity;
import com.midanor.user.legal.LegalRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering a person or a legal person: image captcha, SMS code, password, then
 * logged in. The server's debug endpoints stand in for reading the captcha and the phone.
 */
@RunWith(StandInRunner.class)
public class RegisterTest {

    /** Types phone and the shown captcha (or the given one) and taps 下一步. */
    static void askForSms(ImgCaptchaVerifyActivity verify, String phone, String captcha) {
        // A null captcha types SignIn.captcha(), the server's answer for the shown image; any
        // other string is typed as is, which is how wrongCaptchaIsRefused sends a wrong one.
        ImageView picture = verify.findViewById(R.id.iv_captcha);
        // The layout's placeholder shows until the server's captcha arrives.
        StandInRunner.waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.user_img_placeholder);
        ((EditText) verify.findViewById(R.id.et_phoneNumber)).setText(phone);
        ((EditText) verify.findViewById(R.id.et_captcha)).setText(captcha == null ? SignIn.captcha() : captcha);
        ((CheckBox) verify.findViewById(R.id.cb_protocol)).setChecked(true);
        verify.findViewById(R.id.btn_next).performClick();
    }

    /** The server's notice dialog (sent / cannot go on), once shown; taps its OK. */
    static String confirmNotice() {
        // If waitFor gives up with an AssertionError, it is rethrown with the latest toast text,
        // so a failure shows what the app said instead of the dialog.
        try {
            // All three checks are needed: a dialog may exist before it is showing, and the latest
            // dialog may be one without tv_dialog_content.
            StandInRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no notice shown; last toast: " + ShadowToast.getTextOfLatestToast(), e);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((android.widget.TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString();
        // The text is read first and OK is then tapped; callers expect what follows, such as
        // NewRegisterActivity after the sent notice or the check screen finishing after the
        // already-registered notice.
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        return text;
    }

    /**
     * Types the SMS code the server recorded for phone and taps next; a code must already have
     * been requested for phone, since SignIn.sms gives null otherwise, as wrongCaptchaIsRefused
     * asserts.
     */
    static void typeSmsCode(NewRegisterActivity check, String phone) {
        ((EditText) check.findViewById(R.id.et_captcha)).setText(SignIn.sms(phone));
        check.findViewById(R.id.btn_next).performClick();
    }

    /**
     * Types the same password into both fields so the mismatch check passes and the request goes
     * out.
     */
    static void setPassword(SetPwdActivity set, String password) {
        ((EditText) set.findViewById(R.id.et_setPwd)).setText(password);
        ((EditText) set.findViewById(R.id.et_confirmPwd)).setText(password);
        set.findViewById(R.id.btn_finish).performClick();
    }

    @Test
    public void personRegistersFromLoginAndIsLoggedIn() {
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // Started.open takes the activity that the register tap started, so the test can drive it
        // as an instance.
        ImgCaptchaVerifyActivity verify = Started.open(ImgCaptchaVerifyActivity.class);
        String phone = SignIn.freshPhone();
        askForSms(verify, phone, null);
        assertEquals("短信已发至您手机，请注意查收！", confirmNotice());

        NewRegisterActivity check = Started.open(NewRegisterActivity.class);
        typeSmsCode(check, phone);
        SetPwdActivity set = Started.open(SetPwdActivity.class);
        // A confirmation that differs is refused before anything is sent.
        ((EditText) set.findViewById(R.id.et_setPwd)).setText("Regist123");
        ((EditText) set.findViewById(R.id.et_confirmPwd)).setText("Regist124");
        set.findViewById(R.id.btn_finish).performClick();
        assertTrue(ShadowToast.showedToast("两次密码输入不一致"));
        // Retyping both fields on the same screen shows that the refusal left the screen usable.
        setPassword(set, "Regist123");
        // MainActivity opening marks the end of registration; the toast and the password screen
        // finishing are checked after it.
        Started.await(MainActivity.class);
        assertTrue(ShadowToast.showedToast("注册成功"));
        assertTrue(set.isFinishing());
        // Logged in as the new account, which logs in with that password.
        assertEquals(phone, SignIn.data("/app_api/user/getUser").getAsJsonObject().get("originalPhone").getAsString());
        // A separate login call with the phone and password shows that the password was stored on
        // the account, not only in the session.
        assertTrue(SignIn.call("POST", "/app_api/user/login", "loginname", phone, "password", "Regist123")
                .get("success").getAsBoolean());
    }

    @Test
    public void wrongCaptchaIsRefused() {
        // Built straight from the captcha screen's intent factory with "Register", skipping the
        // login screen.
        ImgCaptchaVerifyActivity verify = Robolectric.buildActivity(ImgCaptchaVerifyActivity.class,
                ImgCaptchaVerifyActivity.sIntentForImgCaptchaVerifyActivity(
                        org.robolectric.RuntimeEnvironment.getApplication(), "Register", "")).setup().get();
        String phone = SignIn.freshPhone();
        askForSms(verify, phone, "1111");
        // A wrong captcha gives a toast and not the notice dialog, so confirmNotice is not used
        // here.
        StandInRunner.waitFor(() -> ShadowToast.showedToast("图形验证码错误"));
        // No SMS code is recorded for the phone, so the refusal came before any code was sent.
        assertEquals(null, SignIn.sms(phone));
    }

    @Test
    public void aPhoneThatHasAnAccountIsSentBackToLogin() {
        // SignIn.newPerson creates an account and returns its phone, so the number is already
        // registered.
        String phone = SignIn.newPerson();
        ImgCaptchaVerifyActivity verify = Robolectric.buildActivity(ImgCaptchaVerifyActivity.class,
                ImgCaptchaVerifyActivity.sIntentForImgCaptchaVerifyActivity(
                        org.robolectric.RuntimeEnvironment.getApplication(), "Register", "")).setup().get();
        askForSms(verify, phone, null);
        // The first notice (code sent) is dismissed unread; only the second one, after the code is
        // checked, is asserted.
        confirmNotice();
        NewRegisterActivity check = Started.open(NewRegisterActivity.class);
        typeSmsCode(check, phone);
        assertEquals("该手机号已注册，请直接登录", confirmNotice());
        assertTrue(check.isFinishing());
        // Started.none asserts that the refused registration opened no further screen.
        Started.none();
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        String phone = SignIn.freshPhone();
        // No code was ever requested for this fresh phone, so any typed code is one the server
        // never issued.
        NewRegisterActivity check = Robolectric.buildActivity(NewRegisterActivity.class,
                NewRegisterActivity.sIntentForNewRegisterActivity(
                        org.robolectric.RuntimeEnvironment.getApplication(), phone, "", 2)).setup().get();
        ((EditText) check.findViewById(R.id.et_captcha)).setText("123456");
        check.findViewById(R.id.btn_next).performClick();
        StandInRunner.waitFor(() -> ShadowToast.showedToast("验证码已失效，请重新获取"));
        Started.none();
    }

    @Test
    public void legalPersonRegistersFromTheCompanyTab() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // rb_legal switches the login screen to the company tab, so the same register tap opens
        // LegalRegisterActivity and not the captcha screen.
        login.findViewById(R.id.rb_legal).performClick();
        login.findViewById(R.id.tv_register).performClick();
        LegalRegisterActivity company = Started.open(LegalRegisterActivity.class);
        ((EditText) company.findViewById(R.id.et_companyName)).setText("吴江注册测试有限公司");
        ((EditText) company.findViewById(R.id.et_companyCode)).setText(SignIn.freshCreditCode());
        ((EditText) company.findViewById(R.id.et_legalName)).setText("王五");
        ((EditText) company.findViewById(R.id.et_legalCode)).setText(SignIn.freshIdNumber());
        ((CheckBox) company.findViewById(R.id.cb_protocol)).setChecked(true);
        // The fresh credit code and ID number keep each run's company apart from earlier ones.
        company.findViewById(R.id.btn_next).performClick();

        // From here the flow is the same as a person's: captcha, SMS code, then password.
        ImgCaptchaVerifyActivity verify = Started.open(ImgCaptchaVerifyActivity.class);
        String phone = SignIn.freshPhone();
        askForSms(verify, phone, null);
        confirmNotice();
        NewRegisterActivity check = Started.open(NewRegisterActivity.class);
        typeSmsCode(check, phone);
        setPassword(Started.open(SetPwdActivity.class), "Legal1234");
        Started.await(MainActivity.class);
        assertTrue(ShadowToast.showedToast("注册成功"));
        // After the company flow the stored user type is 1, and the legal-user endpoint returns
        // the company name typed above.
        assertEquals(1, SharedPreferencesUtil.getUserType());
        assertEquals("吴江注册测试有限公司",
                SignIn.data("/app_api/user/getLegalUser").getAsJsonObject().get("enterpriseName").getAsString());
    }
}
