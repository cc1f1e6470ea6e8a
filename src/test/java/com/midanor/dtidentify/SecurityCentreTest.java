/*
 * Follows the security centre from the 我的 tab of MainActivity: it checks the rows the centre shows
 * and where they lead, and that a signed-out user goes to login instead. It also checks that
 * fingerprint unlock stays off when the sensor reports itself unavailable. Routed observes screens
 * opened by route, and Screens.next observes screens started directly by an activity.
 */
package com.midanor.dtidentify;

import android.app.Dialog;
import android.widget.CheckBox;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtidentify.fingerprint.FingerprintProtocolActivity;
import com.midanor.dtidentify.fingerprint.FingerprintSetActivity;
import com.midanor.test.Routed;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.user.activity.ChangePwdActivity;
import com.midanor.user.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The security centre, reached from "我的", and fingerprint unlock, with no sensor here. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SecurityCentreTest {

    /**
     * Builds the main screen and clicks rb_3 to switch to the mine tab. Idling the looper lets
     * work posted by the switch run before the tab's views are looked up.
     */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.midanor.awjgovernment.R.id.rb_3).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void securityCentreFromMineOpensPasswordChangeAndUnlockSettings() {
        SignIn.person();
        MainActivity main = mineTab();
        main.findViewById(com.midanor.user.R.id.rl_security).performClick();
        // The security centre is opened by route, so it is collected with Routed and not from the
        // main activity's started intents.
        SecurityActivity security = Routed.next(SecurityActivity.class);
        List<String> text = Screens.visibleText(security);
        // The list of visible text is the failure message, so a missing row shows what was on
        // screen instead.
        assertTrue(text.toString(), text.containsAll(Arrays.asList("安全中心", "解锁设置", "修改密码", "注销账号")));

        security.findViewById(R.id.ll_pwd).performClick();
        // The password row only needs to route to ChangePwdActivity; the test does not build that
        // screen.
        Routed.intent(ChangePwdActivity.class);

        security.findViewById(R.id.ll_lockSetting).performClick();
        IdentifySettingActivity unlock = Screens.next(security, IdentifySettingActivity.class);
        // The lock-setting row starts IdentifySettingActivity directly, and that screen lists the
        // gesture, fingerprint and entry-control rows.
        assertTrue(Screens.visibleText(unlock).containsAll(Arrays.asList("解锁设置", "手势密码", "指纹密码", "入口控制")));
    }

    @Test
    public void securityCentreSendsAUserWhoIsNotLoggedInToLogin() {
        MainActivity main = mineTab();
        main.findViewById(com.midanor.user.R.id.rl_security).performClick();
        // Without SignIn.person the same row routes to LoginActivity instead of the security
        // centre.
        Routed.intent(LoginActivity.class);
    }

    /** The fingerprint sensor is a stand-in that reports "not available". */
    @Test
    public void fingerprintUnlockIsNotTurnedOnWithoutASensor() {
        SignIn.person();
        IdentifySettingActivity unlock = Robolectric.buildActivity(IdentifySettingActivity.class).setup().get();
        unlock.findViewById(R.id.ll_fingerprint).performClick();
        FingerprintSetActivity fingerprint = Screens.next(unlock, FingerprintSetActivity.class);
        CheckBox box = fingerprint.findViewById(R.id.cb);
        assertFalse(box.isChecked());

        // Ticking the box starts the sensor check, and the tip dialog appears after the looper
        // runs.
        box.performClick();
        ShadowLooper.idleMainLooper();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(Screens.visibleText(tip.getWindow().getDecorView()).contains("指纹没有开启或没有录入，请前往设置开启"));
        // Cancelling the tip leaves the box unticked, and neither the fingerprint flag nor the app
        // entry flag is set.
        tip.findViewById(R.id.tv_dialog_cancel).performClick();

        assertFalse(box.isChecked());
        assertFalse(SharedPreferencesUtil.getFingerprintAuth());
        assertFalse(SharedPreferencesUtil.getAppAuth());

        // The protocol link opens FingerprintProtocolActivity whether or not fingerprint unlock is
        // on.
        fingerprint.findViewById(R.id.tv_protocol).performClick();
        Screens.next(fingerprint, FingerprintProtocolActivity.class);
    }
}
