/*
 * Tests account cancellation. One path walks Mine › security › cancellation › the code screen,
 * enters the SMS code read back through SignIn, and checks three things: the app signs out, the
 * server refuses the password, and the server refuses the old token. The other path enters a
 * different code and checks that the account is untouched. Both paths go through askForCode, which
 * waits for the masked phone tip before asking for a code.
 */
package com.midanor.user;

import android.widget.EditText;
import android.widget.TextView;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtidentify.SecurityActivity;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.user.account.AccountCancellationActivity;
import com.midanor.user.account.AccountVerifyActivtity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Cancelling my account with an SMS code sent to its phone. */
@RunWith(StandInRunner.class)
public class AccountCancelTest {

    /** The code screen once it shows the account's phone; asks for the code. */
    private static AccountVerifyActivtity askForCode(AccountVerifyActivtity verify, String phone) {
        TextView tip = verify.findViewById(R.id.tv_phone);
        // The tip is filled in once the screen has the account's phone, so a code is requested
        // only after it matches the masked form LoginTest produces.
        StandInRunner.waitFor(() -> ("请输入" + LoginTest.masked(phone) + "收到的短信验证码").contentEquals(tip.getText()));
        verify.findViewById(R.id.btn_getCaptcha).performClick();
        StandInRunner.waitFor(() -> ShadowToast.showedToast("验证码已发送"));
        return verify;
    }

    @Test
    public void accountIsCancelledFromTheSecurityCentre() {
        String phone = SignIn.person();
        String token = SignIn.token();
        SignIn.mineTab().findViewById(R.id.rl_security).performClick();
        Started.open(SecurityActivity.class).findViewById(com.midanor.dtidentify.R.id.ll_account_cancel).performClick();
        Started.open(AccountCancellationActivity.class).findViewById(R.id.tv_account_cancel).performClick();
        AccountVerifyActivtity verify = askForCode(Started.open(AccountVerifyActivtity.class), phone);

        ((EditText) verify.findViewById(R.id.et_captcha)).setText(SignIn.sms(phone));
        verify.findViewById(R.id.tv_cancellation).performClick();
        // Cancelling signs the app out and returns to the main screen.
        Started.await(MainActivity.class);
        assertFalse(Tools.isLogin());
        assertEquals("账号或密码错误", SignIn.call("POST", "/app_api/user/login", "loginname", phone,
                "password", SignIn.PASSWORD).get("errorDetail").getAsString());
        // The token saved before cancelling must be dead as well; the test expects getUser to
        // answer it with resultCode 3.
        assertEquals(3, SignIn.call("POST", "/app_api/user/getUser", "token", token).get("resultCode").getAsInt());
    }

    @Test
    public void wrongCodeKeepsTheAccount() {
        String phone = SignIn.person();
        AccountVerifyActivtity verify = askForCode(
                Robolectric.buildActivity(AccountVerifyActivtity.class).setup().get(), phone);
        // Picks a code sure to differ from the one sent: if the real code is 000000 it uses
        // 111111, otherwise 000000.
        String wrong = "000000".equals(SignIn.sms(phone)) ? "111111" : "000000";
        ((EditText) verify.findViewById(R.id.et_captcha)).setText(wrong);
        verify.findViewById(R.id.tv_cancellation).performClick();
        StandInRunner.waitFor(() -> ShadowToast.showedToast("短信验证码错误"));
        assertTrue(Tools.isLogin());
        assertEquals(phone, SignIn.data("/app_api/user/getUser").getAsJsonObject().get("originalPhone").getAsString());
    }
}
