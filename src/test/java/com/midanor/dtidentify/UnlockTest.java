/*
 * Checks which entries ask for the unlock and how the gesture lock answers there. At app start the
 * lock covers MainActivity and allows five tries. After five wrong ones it logs the user out, and
 * its forgot link drops the lock and goes to login. An entry switch in LockSettingActivity changes
 * only after an OK result from FingerprintAndPatternActivity. Each test signs in and stores L with
 * Patterns.set. restart() replays a launch from SplashActivity, so the new main screen sees the
 * lock state saved in SharedPreferencesUtil.
 */
package com.midanor.dtidentify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.awjgovernment.activity.SplashActivity;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtidentify.pattern.widget.LockPatternView;
import com.midanor.test.Patterns;
import com.midanor.test.Routed;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.user.DataSecretaryActivity;
import com.midanor.user.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Which entries ask for the unlock, and unlocking with the gesture lock: at the app start, where
 * the lock covers the main screen, and on the unlock page that leads to my data.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class UnlockTest {

    /**
     * L is the stored pattern in every test here.
     */
    private static final int[] L = {0, 3, 6, 7, 8};
    /**
     * WRONG has four cells, which meets the four-point minimum, so the lock judges it and counts a
     * wrong try.
     */
    private static final int[] WRONG = {2, 5, 8, 7};

    /** The app started from its launcher; answers the main screen it reaches. */
    private static MainActivity restart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent dialog may or may not be up. When it is showing, tv_ok accepts it so the
        // splash can go on to the main screen.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(com.midanor.dtview.R.id.tv_ok).performClick();
        }
        // Advancing the main looper 2.1 s lets the splash's delayed move to MainActivity run; the
        // next line fails if no MainActivity was started.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        MainActivity main = Screens.next(splash, MainActivity.class);
        // A second idle runs the work the new main screen posted, which includes raising the lock.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static LockPatternView lock(Activity a) {
        // Returns null both when the view is absent and when it is hidden, so a null result means
        // the lock is no longer covering the screen.
        LockPatternView view = a.findViewById(R.id.lock_pattern_view);
        return view != null && view.isShown() ? view : null;
    }

    private static String tip(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_tip)).getText().toString();
    }

    @Test
    public void appStartAsksForThePatternAndOpensOnlyForTheRightOne() {
        SignIn.person();
        Patterns.set(L);
        MainActivity main = restart();
        // The lock can appear after the restart returns, so the test polls until it is shown.
        StandInRunner.waitFor(() -> lock(main) != null);
        // The start prompt offers five tries.
        assertEquals("请绘制手势密码，还可尝试5次", tip(main));

        // One wrong draw leaves four tries and keeps the lock up.
        Patterns.draw(lock(main), WRONG);
        assertEquals("手势密码错误，还可尝试4次", tip(main));
        assertTrue(lock(main) != null);

        Patterns.draw(lock(main), L);
        // The right pattern takes the lock down, and the home tab's text is then visible.
        StandInRunner.waitFor(() -> lock(main) == null);
        assertTrue(Screens.visibleText(main).contains("首页"));
    }

    @Test
    public void fiveWrongPatternsAtStartLogTheUserOutAndLeadToLogin() {
        SignIn.person();
        Patterns.set(L);
        MainActivity main = restart();
        StandInRunner.waitFor(() -> lock(main) != null);
        // Five wrong draws use up all the tries: the user is logged out, the pattern flag is
        // cleared, and the re-login dialog appears.
        for (int i = 0; i < 5; i++) {
            Patterns.draw(lock(main), WRONG);
        }
        assertFalse(Tools.isLogin());
        assertFalse(SharedPreferencesUtil.getPatternAuth());
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(Screens.visibleText(failed.getWindow().getDecorView()).contains("手势密码多次输入错误，请重新登录"));

        // The dialog's login button routes to LoginActivity with patternLockFail set to 手势失效.
        failed.findViewById(R.id.tv_login).performClick();
        assertEquals("手势失效", Routed.intent(LoginActivity.class).getStringExtra("patternLockFail"));
    }

    @Test
    public void aForgottenPatternAtStartLeadsToLoginAndDropsTheLock() {
        SignIn.person();
        Patterns.set(L);
        MainActivity main = restart();
        StandInRunner.waitFor(() -> lock(main) != null);
        // The forgot link opens a dialog whose login button has the same effect as running out of
        // tries.
        main.findViewById(R.id.tv_forgot).performClick();
        Dialog forgot = ShadowDialog.getLatestDialog();
        forgot.findViewById(R.id.tv_login).performClick();

        assertEquals("手势失效", Routed.intent(LoginActivity.class).getStringExtra("patternLockFail"));
        assertFalse(SharedPreferencesUtil.getPatternAuth());
    }

    /** Turning the app-start check off needs the pattern, and the next start then opens directly. */
    @Test
    public void turningOffTheAppStartCheckNeedsThePatternAndTheNextStartOpensDirectly() {
        SignIn.person();
        Patterns.set(L);
        IdentifySettingActivity unlock = Robolectric.buildActivity(IdentifySettingActivity.class).setup().get();
        // Patterns.set also turned on both entry checks, so both switches open checked.
        unlock.findViewById(R.id.ll_setting).performClick();
        LockSettingActivity entries = Screens.next(unlock, LockSettingActivity.class);
        CheckBox app = entries.findViewById(R.id.cb_app);
        assertTrue(app.isChecked());
        assertTrue(((CheckBox) entries.findViewById(R.id.cb_data)).isChecked());

        // Unticking the app switch starts FingerprintAndPatternActivity for a result instead of
        // changing the switch at once.
        app.performClick();
        Intent ask = shadowOf(entries).getNextStartedActivityForResult().intent;
        FingerprintAndPatternActivity check = Robolectric.buildActivity(FingerprintAndPatternActivity.class, ask).setup().get();
        // In this mode tv_authPwd is not shown, so the check offers only the pattern.
        assertFalse(check.findViewById(R.id.tv_authPwd).isShown());
        Patterns.draw(lock(check), L);
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        // The test passes the check's OK result back to the entries screen itself; only then is
        // the switch unticked and the app flag cleared.
        shadowOf(entries).receiveResult(ask, Activity.RESULT_OK, null);
        assertFalse(app.isChecked());
        assertFalse(SharedPreferencesUtil.getAppAuth());

        MainActivity main = restart();
        // Idling a full second gives a delayed lock time to appear, so a null here means the start
        // really opened without it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(lock(main));
    }

    @Test
    public void closingTheCheckLeavesTheEntrySwitchAsItWas() {
        SignIn.person();
        Patterns.set(L);
        LockSettingActivity entries = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        CheckBox data = entries.findViewById(R.id.cb_data);
        data.performClick();
        Intent ask = shadowOf(entries).getNextStartedActivityForResult().intent;
        FingerprintAndPatternActivity check = Robolectric.buildActivity(FingerprintAndPatternActivity.class, ask).setup().get();
        // Closing the check ends it without an OK result; the test passes on whatever result code
        // it set.
        check.findViewById(R.id.tv_close).performClick();
        shadowOf(entries).receiveResult(ask, shadowOf(check).getResultCode(), null);

        // Without an OK result the data switch and its flag stay on.
        assertTrue(data.isChecked());
        assertTrue(SharedPreferencesUtil.getDataAuth());
    }

    @Test
    public void withoutAnyLockTheEntryChecksCannotBeTurnedOn() {
        SignIn.person();
        LockSettingActivity entries = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        CheckBox app = entries.findViewById(R.id.cb_app);
        assertFalse(app.isChecked());
        // With no pattern or fingerprint stored, ticking a switch shows a toast, closes the screen
        // and leaves the flag off.
        app.performClick();
        assertEquals("您尚未设置指纹解锁或手势解锁，请先设置", ShadowToast.getTextOfLatestToast());
        assertTrue(entries.isFinishing());
        assertFalse(SharedPreferencesUtil.getAppAuth());
    }

    /**
     * The unlock page (its caller, "my data", admits only users with the senior identity
     * check, which the stand-in identity service never passes): the right pattern opens my data.
     */
    @Test
    public void theUnlockPageOpensMyDataOnlyForTheRightPattern() {
        SignIn.person();
        Patterns.set(L);
        // Opens the unlock page by its route path, the same way a caller reaches it.
        ARouter.getInstance().build("/identify/FingerprintAndPatternActivity").navigation();
        FingerprintAndPatternActivity check = Routed.next(FingerprintAndPatternActivity.class);
        Patterns.draw(lock(check), WRONG);
        assertEquals("手势密码错误，还可尝试4次", tip(check));
        // A wrong pattern leaves BaseApplication.sVerify false and keeps the page open.
        assertFalse(BaseApplication.sVerify);

        Patterns.draw(lock(check), L);
        assertTrue(check.isFinishing());
        // The right pattern sets sVerify, closes the page and routes on to DataSecretaryActivity.
        assertTrue(BaseApplication.sVerify);
        Routed.intent(DataSecretaryActivity.class);
    }
}
