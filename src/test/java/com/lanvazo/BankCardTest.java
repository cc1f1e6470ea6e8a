/*
 * Drives the wallet's bank-card binding under Robolectric. A verified person opens Mine, finds no
 * card, and is sent to the bind screen prefilled with their name and id number. The bank name is
 * looked up from the typed card number, an SMS code is requested and read back from the server,
 * and then the card is bound. A wrong code must leave the user status untouched, and the right one
 * must raise the success popup and change the status. The text helpers read a TextView from an
 * activity or from any view tree, such as a popup's content.
 */
package com.lanvazo;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvazo.mvpview.activity.BindBankCardActivity;
import com.lanvazo.mvpview.activity.MainActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job d of the wallet: binding a bank card, reached from Mine by a person with none. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = PassedPreAuth.class, instrumentedPackages = "com.lanvazo.mvppersenter")
public class BankCardTest {

    @Test
    public void aWrongSmsCodeIsRefusedAndTheRightOneBindsTheCard() throws InterruptedException {
        String phone = Verified.person("吴二");
        CitizenWallet.open();
        MainActivity wallet = Robolectric.buildActivity(MainActivity.class, CitizenWallet.entry(phone)).setup().visible().get();
        Tap.text(wallet, "我的");
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next tap once the looper ran
        Tap.text(wallet, "我的银行卡");
        // The toast shows the Mine entry checks for a bound card first; the same tap then starts
        // the bind screen.
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
        BindBankCardActivity bind = Screens.next(wallet, BindBankCardActivity.class);
        StandInRunner.waitFor(() -> text(bind, R.id.tv_qr_name).equals("吴二"));
        assertEquals(CitizenWallet.idNumber(), text(bind, R.id.tv_qr_id));

        // A pasted 19-digit number is looked up as a 16-digit one is.
        ((EditText) bind.findViewById(R.id.et_qr_bank_card)).setText(SignIn.BANK_CARD);
        // Advancing the main looper's clock 800 ms runs work posted for that span after the text
        // change, before the bank name is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        StandInRunner.waitFor(() -> text(bind, R.id.tv_qr_bank_name).equals("中国建设银行"));
        ((EditText) bind.findViewById(R.id.et_qr_bank_card)).setText(CitizenWallet.CARD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        StandInRunner.waitFor(() -> text(bind, R.id.tv_qr_bank_name).equals("中国建设银行"));
        ((EditText) bind.findViewById(R.id.et_qr_phone_number)).setText(phone);
        Tap.text(bind, "获取验证码");
        // The button text leaving its label shows the code request went out; only then is the code
        // fetched through SignIn.
        StandInRunner.waitFor(() -> !text(bind, R.id.tv_qr_get_pin).equals("获取验证码"));
        String code = SignIn.sms(phone);

        // Picks a six-digit code sure to differ from the real one: "111111" if the real code
        // happens to be "000000", otherwise "000000".
        bind(bind, code.equals("000000") ? "111111" : "000000");
        StandInRunner.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused bind leaves the user status at "0"; only the accepted one below moves it to
        // "3".
        assertEquals("0", CitizenWallet.open().getUserStatus());

        Thread.sleep(2000); // the bind button ignores a tap within 2 s of the last one
        bind(bind, code);
        // Success is shown in a popup window, not a new activity, so the application's latest
        // popup is polled.
        StandInRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View result = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("更换／绑卡成功", text(result, R.id.tv_qr_authentication_message));
        assertEquals("3", CitizenWallet.open().getUserStatus());
    }

    /**
     * Fills the SMS-code field and clicks the bind button directly, so the 2 s tap guard is the
     * only spacing needed between attempts.
     */
    private static void bind(BindBankCardActivity bind, String code) {
        ((EditText) bind.findViewById(R.id.et_qr_phone_pin)).setText(code);
        bind.findViewById(R.id.tv_qr_bind).performClick();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Works on any view tree, so a popup's content view is read the same way as an activity's
     * decor view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
