/*
 * Robolectric tests of the identity code screen, reached from the app's home screen by a route
 * link. The helper open fires the link from MainActivity, builds the routing activity from the
 * intent that the home screen recorded, checks that the router forwards to IdentityCodeActivity,
 * and builds that screen visible. shown decodes whatever QR bitmap the image view holds. Every
 * server answer arrives asynchronously, so each step polls with StandInRunner.waitFor instead of
 * asserting at once.
 */
package com.lanvazo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvazo.constants.Constant;
import com.lanvazo.mvpview.activity.ApplicationAuthorActivity;
import com.lanvazo.mvpview.activity.IdentityCodeActivity;
import com.lanvazo.mvpview.activity.SmkRouteActivity;
import com.lanvazo.mvpview.dialog.LeisureYearCardsDialog;
import com.midanor.awjgovernment.HomeTest;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Tap;
import com.midanor.test.Verified;
import com.zhq.dtqrcode.zxing.decoding.ImageDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job g of the wallet: the identity code, opened from the app's home screen with no pre-auth of the wallet. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class IdentityCodeTest {

    /** The link wjzwfw://shenfenma opened on the home screen, through the module's route. */
    private static ActivityController<IdentityCodeActivity> open(MainActivity main) {
        OpenUrlUtil.openUrl(main, "wjzwfw://shenfenma");
        // Robolectric only records the intent that the home screen starts, so the test builds the
        // router from that intent itself.
        SmkRouteActivity router = Robolectric.buildActivity(SmkRouteActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The router in turn only records its forward; the test reads it and checks which screen
        // it targets.
        Intent code = shadowOf(router).getNextStartedActivity();
        assertEquals(IdentityCodeActivity.class.getName(), code.getComponent().getClassName());
        // visible() attaches the window so that views are laid out and accept performClick.
        return Robolectric.buildActivity(IdentityCodeActivity.class, code).setup().visible();
    }

    @Test
    public void verifiedPersonGetsACodeRefreshesItAndAuthorisesTheLeisureCard() {
        Verified.person("吴十");
        MainActivity main = HomeTest.home();
        IdentityCodeActivity code = open(main).get();
        ImageView qr = code.findViewById(R.id.qr_code_img);
        // The code comes from the server, so the test waits until a bitmap is set before it
        // decodes one.
        StandInRunner.waitFor(() -> shown(qr) != null);
        String first = shown(qr);
        // The decoded text must be "SFM" followed only by digits, for example "SFM12345".
        assertTrue(first, first.matches("SFM\\d+"));
        qr.performClick();
        // A tap asks for a new code; the wait ends only when the decoded text differs from the
        // first one.
        StandInRunner.waitFor(() -> !first.equals(shown(qr)));

        TextView leisure = code.findViewById(R.id.auth_xxnk);
        // The label reads 去授权 until the leisure card is authorised; a reopened screen later shows
        // 已授权.
        StandInRunner.waitFor(() -> "去授权".contentEquals(leisure.getText()));
        leisure.performClick();
        ApplicationAuthorActivity auth = Screens.next(code, ApplicationAuthorActivity.class);
        // The authorisation screen receives the verified person's name in the Constant.ID_NAME
        // extra.
        assertEquals("吴十", auth.getIntent().getStringExtra(Constant.ID_NAME));
        auth.findViewById(R.id.submit).performClick();
        StandInRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LeisureYearCardsDialog);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ((RecyclerView) chooser.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        Tap.text(chooser.getWindow().getDecorView(), "确认");
        // The chooser is replaced by the success notice, so the test waits until the latest dialog
        // is a different one.
        StandInRunner.waitFor(() -> ShadowDialog.getLatestDialog() != chooser);
        Tap.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "授权成功，休闲年卡已加载到身份码");
        Tap.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了");
        // Closing the notice with 我知道了 finishes the authorisation screen.
        assertTrue(auth.isFinishing());

        // Opening the code again from the same home screen builds a fresh screen that reads the
        // authorisation state anew.
        TextView again = open(main).get().findViewById(R.id.auth_xxnk);
        StandInRunner.waitFor(() -> "已授权".contentEquals(again.getText()));
    }

    @Test
    public void refreshUnlocksAgainAfterTheAppWasInTheBackground() {
        Verified.person("郑十一");
        ActivityController<IdentityCodeActivity> code = open(HomeTest.home());
        ImageView qr = code.get().findViewById(R.id.qr_code_img);
        StandInRunner.waitFor(() -> shown(qr) != null);
        String first = shown(qr);
        // Pausing and resuming imitates the app going to the background and coming back.
        code.pause().resume();
        qr.performClick();
        // Straight after a tap the image is disabled, so a second tap cannot start another
        // refresh.
        assertFalse(qr.isEnabled());
        StandInRunner.waitFor(() -> !first.equals(shown(qr)));
        // Moves the main looper's clock 4 seconds forward; the image must be clickable again
        // within that time.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(qr.isEnabled());
    }

    @Test
    public void personTheServerCannotBindIsToldAndTheCodeCloses() {
        // The person is signed in but not verified, so the server refuses the binding; the screen
        // then shows a toast and finishes.
        SignIn.person();
        IdentityCodeActivity code = open(HomeTest.home()).get();
        StandInRunner.waitFor(code::isFinishing);
        assertTrue(ShadowToast.showedToast("绑定失败！"));
    }

    /** The text of the QR code shown, or null. */
    private static String shown(ImageView code) {
        // Null while the view holds no bitmap drawable, which keeps the waits above polling.
        return code.getDrawable() instanceof BitmapDrawable
                ? ImageDecoder.decode(((BitmapDrawable) code.getDrawable()).getBitmap()) : null;
    }
}
