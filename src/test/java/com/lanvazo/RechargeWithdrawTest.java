/*
 * Checks that top-up and withdrawal move the balance shown under Mine. A person starts with 5000
 * fen, shown as 50.00 yuan; a top-up of 100.50 raises it to 150.50, a withdrawal of 200 is refused
 * before any password is asked, and one of 30.25 lowers it to 120.25. Both money screens use the
 * same amount field and button ids, so pay taps that button and fills the pay-password popup the
 * same way for either.
 */
package com.lanvazo;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvazo.mvpview.activity.MainActivity;
import com.lanvazo.mvpview.activity.RechargeActivity;
import com.lanvazo.mvpview.activity.WithdrawalsActivity;
import com.midanor.test.CitizenWallet;
import com.midanor.test.PassedPreAuth;
import com.midanor.test.Screens;
import com.midanor.test.StandInRunner;
import com.midanor.test.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job e of the wallet: top-up and withdrawal from Mine change the balance it shows. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = PassedPreAuth.class, instrumentedPackages = "com.lanvazo.mvppersenter")
public class RechargeWithdrawTest {

    @Test
    public void aTopUpRaisesTheBalanceAndAWithdrawalOverItIsRefusedOneWithinItLowersItToTheCent() {
        String phone = CitizenWallet.ready("郑三", 5000);
        MainActivity wallet = Robolectric.buildActivity(MainActivity.class, CitizenWallet.entry(phone)).setup().visible().get();
        CitizenWallet.refuseLocation(wallet);
        Tap.text(wallet, "我的");
        TextView balance = wallet.findViewById(R.id.tv_qr_mine_balance);
        // The balance arrives from the server after the tab opens, so it is polled rather than
        // read once.
        StandInRunner.waitFor(() -> "50.00元".equals(balance.getText().toString()));

        wallet.findViewById(R.id.btn_qr_recharge).performClick();
        RechargeActivity recharge = Screens.next(wallet, RechargeActivity.class);
        // A non-empty bank name shows the bound card has loaded before any amount is typed.
        StandInRunner.waitFor(() -> ((TextView) recharge.findViewById(R.id.tv_qr_bank_name)).length() > 0);
        ((EditText) recharge.findViewById(R.id.et_qr_recharge)).setText("100.50");
        pay(recharge);
        // The result popup follows the password popup; the wait ends once the latest popup holds
        // the result message view.
        StandInRunner.waitFor(() -> popup().getContentView().findViewById(R.id.tv_qr_recharge_message) != null);
        assertEquals("充值成功", ((TextView) popup().getContentView().findViewById(R.id.tv_qr_recharge_message)).getText());
        // Closing the result returns to Mine, whose balance must refresh to 50.00 plus 100.50.
        popup().getContentView().findViewById(R.id.tv_qr_ok).performClick();
        StandInRunner.waitFor(() -> "150.50元".equals(balance.getText().toString()));

        wallet.findViewById(R.id.btn_qr_withdrawals).performClick();
        WithdrawalsActivity withdraw = Screens.next(wallet, WithdrawalsActivity.class);
        EditText amount = withdraw.findViewById(R.id.et_qr_recharge);
        // The withdrawal screen puts the whole balance in the amount hint; waiting on it and the
        // bank name makes sure both loaded.
        StandInRunner.waitFor(() -> "150.50".equals(String.valueOf(amount.getHint()))
                && ((TextView) withdraw.findViewById(R.id.tv_qr_bank_name)).length() > 0);
        amount.setText("200");
        // The over-balance check runs before any password popup, so the toast is read right after
        // the click.
        withdraw.findViewById(R.id.tv_qr_recharge).performClick();
        assertEquals("提现金额不能大于账户余额", ShadowToast.getTextOfLatestToast());
        // Typing over the selected amount replaces it.
        amount.getText().replace(0, amount.length(), "30");
        assertEquals("30", amount.getText().toString());
        amount.setText("30.25");
        pay(withdraw);
        StandInRunner.waitFor(() -> "提现成功！".equals(ShadowToast.getTextOfLatestToast()));
        // 150.50 minus 30.25 leaves 120.25, checked to the cent.
        StandInRunner.waitFor(() -> "120.25元".equals(balance.getText().toString()));
    }

    /** Taps the screen's money button and enters the pay password in the popup it opens. */
    private static void pay(Activity screen) {
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next tap once the looper ran
        screen.findViewById(R.id.tv_qr_recharge).performClick();
        // The money button opens a password popup, which becomes the application's latest popup.
        View password = popup().getContentView();
        ((EditText) password.findViewById(R.id.password)).setText(CitizenWallet.PAY_PASSWORD);
        password.findViewById(R.id.tv_qr_ok).performClick();
    }

    /**
     * Always the most recently shown popup, so a call made after a new popup opens sees the new
     * one.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
