/*
 * Tests the wallet's 我的 tab behind a passed pre-auth: editing the profile and reading the FAQ. The
 * PassedPreAuth shadow is installed, and the presenter package is instrumented so that Robolectric
 * applies shadows to its classes. mine opens the wallet from the app and selects 我的; editor opens
 * 编辑资料 and waits until the fields hold the nickname and signature the server answers; tap idles
 * the main looper after each tap so the next tap is taken. Each test runs against the server's
 * stored profile, so a saved edit shows up when the editor is opened again.
 */
package com.lanvazo;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvazo.mvpview.activity.FAQActivity;
import com.lanvazo.mvpview.activity.MainActivity;
import com.lanvazo.mvpview.activity.PersonInfoEditActivity;
import com.lanvazo.mvpview.activity.QuestionDetailActivity;
import com.midanor.test.CitizenWallet;
import com.midanor.test.PassedPreAuth;
import com.midanor.test.Screens;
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
import static org.junit.Assert.assertTrue;

/** Job h of the wallet: 我的 — 编辑资料 and 常见问题, behind a passed pre-auth. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = PassedPreAuth.class, instrumentedPackages = "com.lanvazo.mvppersenter")
public class WalletProfileTest {

    @Test
    public void theProfileIsEditedOnTheServerButNotWithoutANickname() {
        // Verified.person returns the phone number of the person it sets up.
        String phone = Verified.person("吴三");
        MainActivity wallet = mine(phone);
        // A new person's nickname is "用户" plus the phone from index 7; for an 11-digit number that
        // is its last four digits.
        PersonInfoEditActivity edit = editor(wallet, "用户" + phone.substring(7), "");
        text(edit, R.id.et_qr_nike_name).setText("");
        tap(edit, "保存");
        // An empty nickname is refused on the screen before any request, and the editor stays
        // open.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        text(edit, R.id.et_qr_nike_name).setText("小吴");
        text(edit, R.id.et_qr_person_signature).setText("天天向上");
        tap(edit, "保存");
        // The editor finishes only after the save succeeds, so the test waits for that.
        StandInRunner.waitFor(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // the gender, never chosen, stays unset
        PersonInfoEditActivity again = editor(wallet, "小吴", "天天向上");
        assertFalse(((CheckBox) again.findViewById(R.id.et_qr_gender_male)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.et_qr_gender_female)).isChecked());
    }

    @Test
    public void theFaqListsTheServersQuestionsAndOpensOne() {
        MainActivity wallet = mine(Verified.person("吴四"));
        tap(wallet, "常见问题");
        FAQActivity faq = Screens.next(wallet, FAQActivity.class);
        // The questions arrive from the server, so the test waits until one is shown before it
        // taps it.
        StandInRunner.waitFor(() -> Screens.visibleText(faq).contains("忘记支付密码怎么办？"));
        tap(faq, "忘记支付密码怎么办？");
        QuestionDetailActivity answer = Screens.next(faq, QuestionDetailActivity.class);
        assertEquals("忘记支付密码怎么办？", ((TextView) answer.findViewById(R.id.tv_qr_title)).getText().toString());
        // The answer screen shows the question as its title and the server's text as its content.
        assertTrue(((TextView) answer.findViewById(R.id.tv_qr_content)).getText().toString().contains("验证短信验证码后设置新密码"));
    }

    /** The signed-in person's wallet, entered from the app, on its tab 我的. */
    private static MainActivity mine(String phone) {
        CitizenWallet.open();
        MainActivity wallet = Robolectric.buildActivity(MainActivity.class, CitizenWallet.entry(phone)).setup().visible().get();
        // Runs posted work so the tabs are ready before 我的 is tapped.
        ShadowLooper.idleMainLooper();
        tap(wallet, "我的");
        return wallet;
    }

    /** 编辑资料, once it shows the nickname and signature the server answers. */
    private static PersonInfoEditActivity editor(MainActivity wallet, String nickName, String signature) {
        tap(wallet, "编辑资料");
        PersonInfoEditActivity edit = Screens.next(wallet, PersonInfoEditActivity.class);
        // The fields fill in after the server answers, so the signature is checked only once the
        // nickname has arrived.
        StandInRunner.waitFor(() -> nickName.equals(text(edit, R.id.et_qr_nike_name).getText().toString()));
        assertEquals(signature, text(edit, R.id.et_qr_person_signature).getText().toString());
        return edit;
    }

    /** Taps a shown text, then lets the tap's answers run (ButterKnife takes no second tap before that). */
    private static void tap(Activity screen, String text) {
        Tap.text(screen, text);
        ShadowLooper.idleMainLooper();
    }

    private static EditText text(PersonInfoEditActivity edit, int id) {
        return edit.findViewById(id);
    }
}
