/*
 * Drives merchant prize verification. Citizens.winner supplies a win with its code, prize name,
 * phone and token; the merchant logs in, and the code goes from the input screen to the
 * confirmation screen. openSeller reaches the merchant screen from the Mine tab, and confirmScreen
 * builds the confirmation screen directly from a prizeCode extra. successDialog finds the success
 * dialog among that screen's fragments. The tests check the masked phone, the win turning status 1
 * for its owner, a second confirm being refused, and empty or unknown codes.
 */
package com.yx.dtbonus;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.test.Citizens;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.yx.dtbonus.activity.InputCodeActivity;
import com.yx.dtbonus.activity.SellerActivity;
import com.yx.dtbonus.activity.VerificationConfirmActivity;
import com.yx.dtbonus.activity.VerificationDetailActivity;
import com.yx.dtbonus.dialog.VerificationSuccessAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Merchant verification: Mine's 奖品核销, a code typed in, confirmed once and only once. */
@RunWith(StandInRunner.class)
public class MerchantVerificationTest {

    @Test
    public void merchantVerifiesATypedCodeAndSeesItInTheList() {
        Citizens.Win win = Citizens.winner();
        // Logs in as the merchant; the winner's token is kept for the server check below.
        SignIn.login(Citizens.MERCHANT, false);
        SellerActivity seller = openSeller();
        seller.findViewById(R.id.iv_input).performClick();
        InputCodeActivity input = Screens.next(seller, InputCodeActivity.class);
        ((EditText) input.findViewById(R.id.et_input_code)).setText(win.code);
        input.findViewById(R.id.tv_confirm).performClick();

        VerificationConfirmActivity confirm = Screens.next(input, VerificationConfirmActivity.class);
        TextView account = confirm.findViewById(R.id.tv_prized_account);
        // The account label fills only once the prize detail arrives, so the test waits for it
        // before reading both fields.
        StandInRunner.waitFor(() -> account.length() > 0);
        assertEquals(win.name, ((TextView) confirm.findViewById(R.id.tv_prize_name)).getText().toString());
        // The phone is masked to its first three characters, four stars and the rest from index 7;
        // e.g. 13812345678 shows as 138****5678.
        assertEquals(win.phone.substring(0, 3) + "****" + win.phone.substring(7), account.getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Success shows as a dialog fragment and not a toast, so it is found through the fragment
        // manager.
        StandInRunner.waitFor(() -> successDialog(confirm) != null);
        // Querying with the winner's token and status 1 shows the win as claimed, under the same
        // code.
        JsonArray claimed = SignIn.call("POST", "/society/app_api/lotteryWin/pages", "token", win.token, "status", "1")
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(win.code, claimed.get(0).getAsJsonObject().get("prizeCode").getAsString());

        // A new seller screen is opened, so its list is loaded after the verification.
        SellerActivity back = openSeller();
        RecyclerView list = back.findViewById(R.id.rv_claimed_prize);
        StandInRunner.waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals(win.code, ((TextView) row.findViewById(R.id.tv_prize_code)).getText().toString());
        row.findViewById(R.id.ll_item).performClick();
        VerificationDetailActivity detail = Screens.next(back, VerificationDetailActivity.class);
        TextView time = detail.findViewById(R.id.tv_prize_claimed_time);
        StandInRunner.waitFor(() -> time.length() > 0);
        // The exact time varies, so only the label and a value starting with 20 are checked.
        assertTrue(time.getText().toString().startsWith("核销时间:20"));
    }

    @Test
    public void aCodeVerifiedOnceIsRefusedTheSecondTime() {
        Citizens.Win win = Citizens.winner();
        SignIn.login(Citizens.MERCHANT, false);
        VerificationConfirmActivity first = confirmScreen(win.code);
        first.findViewById(R.id.tv_confirm).performClick();
        StandInRunner.waitFor(() -> successDialog(first) != null);

        VerificationConfirmActivity second = confirmScreen(win.code);
        // Toasts are reset, so the wait below sees only the second confirm's toast.
        ShadowToast.reset();
        second.findViewById(R.id.tv_confirm).performClick();
        StandInRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该奖品已核销", ShadowToast.getTextOfLatestToast());
        // The second confirm adds no success dialog.
        assertEquals(null, successDialog(second));
    }

    @Test
    public void anEmptyOrUnknownCodeIsRefused() {
        SignIn.login(Citizens.MERCHANT, false);
        InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class).setup().get();
        // An empty code is refused at once with a toast, before any screen opens.
        input.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入核销码", ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(R.id.et_input_code)).setText("no-such-code");
        input.findViewById(R.id.tv_confirm).performClick();
        // An unknown code still opens the confirmation screen; the refusal arrives afterwards as a
        // toast once the server answers.
        Screens.next(input, VerificationConfirmActivity.class);
        StandInRunner.waitFor(() -> "兑奖码不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Mine tab, its 奖品核销 row (shown to merchants), and the merchant's screen with its counts loaded. */
    private static SellerActivity openSeller() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rb_3 selects the Mine tab; the prize verification row appears for merchants, so the test
        // waits until it is shown.
        main.findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        View row = main.findViewById(com.midanor.user.R.id.rl_prize_verification);
        StandInRunner.waitFor(row::isShown);
        row.performClick();
        SellerActivity seller = Screens.next(main, SellerActivity.class);
        TextView title = seller.findViewById(R.id.tv_title);
        // The title shows the merchant point's name only when the screen's data has loaded.
        StandInRunner.waitFor(() -> "市民服务中心兑奖点".equals(title.getText().toString()));
        return seller;
    }

    /** The confirmation screen as the code input hands a code to it, its detail loaded. */
    private static VerificationConfirmActivity confirmScreen(String code) {
        // The screen gets only the prizeCode extra; waiting for that code in tv_prize_code marks
        // the detail as loaded.
        Intent intent = new Intent().putExtra("prizeCode", code);
        VerificationConfirmActivity confirm = Robolectric.buildActivity(VerificationConfirmActivity.class, intent).setup().get();
        TextView shown = confirm.findViewById(R.id.tv_prize_code);
        StandInRunner.waitFor(() -> code.equals(shown.getText().toString()));
        return confirm;
    }

    private static VerificationSuccessAlertDialog successDialog(VerificationConfirmActivity confirm) {
        // Returns the first VerificationSuccessAlertDialog among the screen's fragments, or null
        // when none has been added.
        for (Fragment f : confirm.getSupportFragmentManager().getFragments()) {
            if (f instanceof VerificationSuccessAlertDialog) {
                return (VerificationSuccessAlertDialog) f;
            }
        }
        return null;
    }
}
