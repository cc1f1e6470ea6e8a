/*
 * Tests the wallet's three tabs behind a passed pre-auth: the pay code, the bills, and Mine.
 * CitizenWallet.ready sets up a person with a balance given in cents and returns the phone number,
 * which CitizenWallet.entry turns into the wallet's starting intent. Amounts are shown in yuan, so
 * 5000 is shown as +50.00, a withdrawal of 1250 as 12.50, and 8800 as 88.00元. shown decodes the QR
 * bitmap that the image holds, and waits poll until the server's answers have reached the screen.
 */
package com.lanvazo;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvazo.bean.MyQrCodeNumber;
import com.lanvazo.mvpview.activity.MainActivity;
import com.midanor.test.CitizenWallet;
import com.midanor.test.PassedPreAuth;
import com.midanor.test.Screens;
import com.midanor.test.StandInRunner;
import com.midanor.test.Tap;
import com.zhq.dtqrcode.zxing.decoding.ImageDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs a-c of the wallet, its three tabs behind a passed pre-auth: the pay code, the bills, Mine. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = PassedPreAuth.class, instrumentedPackages = "com.lanvazo.mvppersenter")
public class WalletTabsTest {

    @Test
    public void payCodeShowsACodeFromTheServerAndATapFetchesAnother() {
        String phone = CitizenWallet.ready("周一", 5000);
        MainActivity wallet = Robolectric.buildActivity(MainActivity.class, CitizenWallet.entry(phone)).setup().visible().get();
        ImageView code = wallet.findViewById(R.id.iv_qr_code);
        // Location is refused before the test waits for the code, so the screen goes on without
        // it.
        CitizenWallet.refuseLocation(wallet);
        StandInRunner.waitFor(() -> shown(code) != null);
        String first = shown(code);
        // A pay code is "28" followed by exactly 16 digits, 18 characters in all.
        assertTrue(first, first.matches("28\\d{16}"));
        // the code shown is not one of the spares kept for offline use
        for (MyQrCodeNumber spare : LanvaZoAppInit.getInstance().getDaoSession().getMyQrCodeNumberDao().loadAll()) {
            // Each spare code stored in the local database is compared with the code shown.
            assertNotEquals(first, spare.getQrNumber());
        }
        code.performClick();
        // A tap fetches a new code; the wait ends when the decoded text changes.
        StandInRunner.waitFor(() -> !first.equals(shown(code)));
    }

    @Test
    public void billsListTheTopUpAndTheWithdrawalAndTheFilterNarrowsThem() {
        String phone = CitizenWallet.ready("周二", 5000);
        // Withdraws 1250 cents, which the bills list shows as 12.50.
        CitizenWallet.withdraw(1250);
        MainActivity wallet = Robolectric.buildActivity(MainActivity.class, CitizenWallet.entry(phone)).setup().visible().get();
        wallet.findViewById(R.id.rl_qr_bill).performClick();
        RecyclerView bills = wallet.findViewById(R.id.rv_qr_bill);
        StandInRunner.waitFor(() -> Screens.visibleText(bills).containsAll(Arrays.asList("充值", "+50.00", "提现", "12.50")));

        wallet.findViewById(R.id.iv_qr_right).performClick();
        // The filter is a popup window, found as the latest popup the application has shown.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Tap.text(filter, "充值");
        // The withdrawal must disappear first; only then is the remaining top-up checked.
        StandInRunner.waitFor(() -> !Screens.visibleText(bills).contains("提现"));
        assertTrue(Screens.visibleText(bills).containsAll(Arrays.asList("充值", "+50.00")));
    }

    @Test
    public void mineShowsTheBalance() {
        String phone = CitizenWallet.ready("周三", 8800);
        MainActivity wallet = Robolectric.buildActivity(MainActivity.class, CitizenWallet.entry(phone)).setup().visible().get();
        wallet.findViewById(R.id.rl_qr_mine).performClick();
        TextView balance = wallet.findViewById(R.id.tv_qr_mine_balance);
        // The balance of 8800 cents is shown as "88.00元".
        StandInRunner.waitFor(() -> "88.00元".equals(balance.getText().toString()));
        TextView mobile = wallet.findViewById(R.id.tv_qr_phone_number);
        StandInRunner.waitFor(() -> phone.equals(mobile.getText().toString()));
        // The default nickname is "用户" plus the phone's last four digits.
        assertEquals("用户" + phone.substring(phone.length() - 4),
                ((TextView) wallet.findViewById(R.id.tv_qr_nick_name)).getText().toString());
    }

    /** The text of the QR code shown, or null. */
    private static String shown(ImageView code) {
        // Null while no bitmap drawable is set, so callers keep polling.
        return code.getDrawable() instanceof BitmapDrawable
                ? ImageDecoder.decode(((BitmapDrawable) code.getDrawable()).getBitmap()) : null;
    }
}
