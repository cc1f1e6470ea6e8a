/*
 * Covers setting, changing and resetting the wallet pay password through the safety settings under
 * Mine, with pre-auth passed by the PassedPreAuth shadow. Each test prepares a person on the
 * wallet server, enters the wallet with their phone, and follows the screens the app starts. tap
 * idles the main looper after each tap so ButterKnife accepts the next one, and type fills fields
 * by id before tapping a button. The final password is checked against the server through
 * CitizenWallet.checkPayPassword.
 */
package com.lanvazo;

import android.app.Activity;
import android.widget.EditText;

import com.lanvazo.mvpview.activity.MainActivity;
import com.lanvazo.mvpview.activity.PayPwdSetActivity;
import com.lanvazo.mvpview.activity.ResetGetcodeActivity;
import com.lanvazo.mvpview.activity.ResetPsdActivity;
import com.lanvazo.mvpview.activity.SafeSettingActivity;
import com.midanor.test.CitizenWallet;
import com.midanor.test.PassedPreAuth;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Tap;
import com.midanor.test.Verified;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job f of the wallet: the pay password set, changed and reset from 我的 — 安全设置, behind a passed pre-auth. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = PassedPreAuth.class, instrumentedPackages = "com.lanvazo.mvppersenter")
public class PayPasswordTest {

    @Test
    public void twoEqualEntriesSetThePasswordWhichCanThenBeChanged() {
        String phone = Verified.person("吴一");
        CitizenWallet.open();
        CitizenWallet.bindCard("吴一", CitizenWallet.idNumber(), phone);
        CitizenWallet.open();
        MainActivity wallet = enter(phone);
        PayPwdSetActivity set = Screens.next(safeSettings(wallet, "设置支付密码"), PayPwdSetActivity.class);
        // The entries differ in their last two digits, so the screen must refuse with a mismatch
        // toast and stay open.
        type(set, "确定", R.id.et_qr_new_pwd, "246810", R.id.et_qr_new_pwd2, "246801");
        assertEquals("两次输入的密码不匹配", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        // Matching entries close the screen once the server accepts them.
        type(set, "确定", R.id.et_qr_new_pwd, "246810", R.id.et_qr_new_pwd2, "246810");
        StandInRunner.waitFor(set::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());

        PayPwdSetActivity change = Screens.next(safeSettings(wallet, "修改支付密码"), PayPwdSetActivity.class);
        // Changing needs the password just set as the old one, plus the new one twice.
        type(change, "确定", R.id.et_qr_old_pwd, "246810", R.id.et_qr_new_pwd, "975310", R.id.et_qr_new_pwd2, "975310");
        StandInRunner.waitFor(change::isFinishing);
        assertEquals("支付密码修改成功!", ShadowToast.getTextOfLatestToast());
        // Checking the new password on the server shows the change reached it, not only the
        // screen.
        assertEquals("0000", CitizenWallet.checkPayPassword("975310"));
    }

    @Test
    public void anSmsCodeFromTheServerLetsThePasswordBeReset() {
        // The second argument is the starting balance in fen, here none, which is all a reset
        // needs.
        String phone = CitizenWallet.ready("吴二", 0);
        MainActivity wallet = enter(phone);
        SafeSettingActivity safe = safeSettings(wallet, "忘记支付密码？重置");
        // Tapping the reset link closes the safety settings and starts the SMS-code screen.
        StandInRunner.waitFor(safe::isFinishing);
        ResetGetcodeActivity code = Screens.next(safe, ResetGetcodeActivity.class);
        // The code the server sent to this phone is read back through SignIn.
        type(code, "下一步", R.id.et_reset_code, SignIn.sms(phone));
        StandInRunner.waitFor(code::isFinishing);
        ResetPsdActivity reset = Screens.next(code, ResetPsdActivity.class);
        type(reset, "确定", R.id.et_reset_pwd, "864200", R.id.et_reset_pwd2, "864200");
        StandInRunner.waitFor(reset::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0000", CitizenWallet.checkPayPassword("864200"));
    }

    /** The wallet entered from the app (its onCreate keeps the phone for a reset). */
    private static MainActivity enter(String phone) {
        MainActivity wallet = Robolectric.buildActivity(MainActivity.class, CitizenWallet.entry(phone)).setup().visible().get();
        // Idling once lets the wallet's start-up work run before the first tap.
        ShadowLooper.idleMainLooper();
        return wallet;
    }

    /** 我的 — 安全设置, where label is tapped. */
    private static SafeSettingActivity safeSettings(MainActivity wallet, String label) {
        tap(wallet, "我的");
        tap(wallet, "安全设置");
        SafeSettingActivity safe = Screens.next(wallet, SafeSettingActivity.class);
        tap(safe, label);
        return safe;
    }

    /** Taps a shown text, then lets the tap's answers run (ButterKnife takes no second tap before that). */
    private static void tap(Activity screen, String text) {
        Tap.text(screen, text);
        ShadowLooper.idleMainLooper();
    }

    /** Types each text into the field of the id before it, then taps button. */
    private static void type(Activity screen, String button, Object... idsAndTexts) {
        // idsAndTexts alternates a view id and its text, so its length must be even; an odd length
        // throws on reading i + 1.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        tap(screen, button);
    }
}
