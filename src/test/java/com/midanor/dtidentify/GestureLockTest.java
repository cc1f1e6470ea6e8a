/*
 * Drives the gesture-lock screens the way a user would. The unlock settings open the manager
 * screen; its checkbox starts setting a pattern, and its modify row asks for the old pattern
 * before a new one. A pattern counts only when drawn twice the same, and it turns on the app and
 * data entry checks kept in SharedPreferencesUtil. Turning the lock off needs the current pattern
 * and clears the pattern, app and data flags.
 */
package com.midanor.dtidentify;

import android.widget.CheckBox;
import android.widget.TextView;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtidentify.pattern.PatternLockerAuthActivity;
import com.midanor.dtidentify.pattern.PatternLockerManagerActivity;
import com.midanor.dtidentify.pattern.PatternLockerSetActivity;
import com.midanor.dtidentify.pattern.widget.LockPatternView;
import com.midanor.test.Patterns;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Setting, changing and turning off the gesture lock (kept hashed, checked on unlock). */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class GestureLockTest {

    /**
     * L has five cells and Z seven, both above the four-point minimum; because they differ, each
     * can serve as the wrong pattern for the other.
     */
    private static final int[] L = {0, 3, 6, 7, 8};
    private static final int[] Z = {0, 1, 2, 4, 6, 7, 8};

    /**
     * Reads the prompt shown above the grid; the tests compare it after each draw.
     */
    private static String tip(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.tv_tip)).getText().toString();
    }

    private static LockPatternView grid(android.app.Activity a) {
        return a.findViewById(R.id.pattern_lock_view);
    }

    /**
     * Reaches the manager as the app does: it clicks the gesture-lock row on
     * IdentifySettingActivity and builds the manager from the intent that row started, so any
     * extras the row adds are kept.
     */
    private static ActivityController<PatternLockerManagerActivity> manager() {
        IdentifySettingActivity unlock = Robolectric.buildActivity(IdentifySettingActivity.class).setup().get();
        unlock.findViewById(R.id.ll_patternLock).performClick();
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(unlock).getNextStartedActivity();
        return Robolectric.buildActivity(PatternLockerManagerActivity.class, intent).setup();
    }

    @Test
    public void aPatternDrawnTwiceBecomesTheLockAndTurnsOnTheEntryChecks() {
        SignIn.person();
        ActivityController<PatternLockerManagerActivity> controller = manager();
        PatternLockerManagerActivity manager = controller.get();
        // With no pattern stored, the switch starts off and the modify row is not shown.
        assertFalse(((CheckBox) manager.findViewById(R.id.cb_pattern)).isChecked());
        assertFalse(Screens.visibleText(manager).contains("修改手势密码"));

        // Clicking the switch while it is off opens the set screen.
        manager.findViewById(R.id.cb_pattern).performClick();
        PatternLockerSetActivity set = Screens.next(manager, PatternLockerSetActivity.class);
        assertEquals("请绘制解锁图案，至少连接4个点", tip(set));
        // The first draw is held and the prompt asks for it again; the matching second draw stores
        // it and finishes the set screen.
        Patterns.draw(grid(set), L);
        assertEquals("请再次绘制解锁图案", tip(set));
        Patterns.draw(grid(set), L);
        assertTrue(set.isFinishing());
        assertEquals("手势设置成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the manager makes it show the new lock state: the switch is checked
        // and the modify row appears.
        controller.pause().resume();
        assertTrue(((CheckBox) manager.findViewById(R.id.cb_pattern)).isChecked());
        assertTrue(Screens.visibleText(manager).contains("修改手势密码"));
        // Setting a pattern also turns on both entry checks.
        assertTrue(SharedPreferencesUtil.getAppAuth());
        assertTrue(SharedPreferencesUtil.getDataAuth());
    }

    @Test
    public void aShortOrUnconfirmedPatternIsNotKept() {
        SignIn.person();
        // Opens the set screen directly in PATTERN_SET mode, without going through the manager.
        PatternLockerSetActivity set = Robolectric.buildActivity(PatternLockerSetActivity.class,
                PatternLockerSetActivity.Companion.intentForPatternLockerSetActivity(
                        org.robolectric.RuntimeEnvironment.getApplication(), PatternLockerSetActivity.PATTERN_SET))
                .setup().visible().get();
        // Three cells are below the minimum, so the draw is refused and nothing is held.
        Patterns.draw(grid(set), 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", tip(set));
        Patterns.draw(grid(set), L);
        // A second draw that differs from the first gets the mismatch prompt; the screen stays
        // open and the pattern flag stays false.
        Patterns.draw(grid(set), Z);
        assertEquals("与上次绘制不一致，请重新绘制", tip(set));
        assertFalse(set.isFinishing());
        assertFalse(SharedPreferencesUtil.getPatternAuth());
    }

    @Test
    public void changingThePatternNeedsTheOldOneAndOnlyTheNewOneUnlocksAfterwards() {
        SignIn.person();
        // Patterns.set stores L without drawing, so the test starts with a lock in place.
        Patterns.set(L);
        PatternLockerManagerActivity manager = manager().get();
        manager.findViewById(R.id.ll_modify).performClick();
        PatternLockerAuthActivity auth = Screens.next(manager, PatternLockerAuthActivity.class);
        // A wrong old pattern costs one try, which the prompt shows as 4 left.
        Patterns.draw(grid(auth), Z);
        assertEquals("手势密码错误，还可尝试4次", tip(auth));
        // The right old pattern opens the set screen for the new one.
        Patterns.draw(grid(auth), L);
        PatternLockerSetActivity set = Screens.next(auth, PatternLockerSetActivity.class);
        Patterns.draw(grid(set), Z);
        Patterns.draw(grid(set), Z);
        assertTrue(set.isFinishing());

        // Turning the lock off asks for the pattern: the old one is refused, the new one accepted.
        manager.findViewById(R.id.cb_pattern).performClick();
        PatternLockerAuthActivity off = Screens.next(manager, PatternLockerAuthActivity.class);
        // After the change the old pattern L is refused: the check stays open and the lock is
        // still on.
        Patterns.draw(grid(off), L);
        assertFalse(off.isFinishing());
        assertTrue(SharedPreferencesUtil.getPatternAuth());
        // The new pattern Z is accepted, and the pattern, app and data flags are all cleared.
        Patterns.draw(grid(off), Z);
        assertTrue(off.isFinishing());
        assertFalse(SharedPreferencesUtil.getPatternAuth());
        assertFalse(SharedPreferencesUtil.getAppAuth());
        assertFalse(SharedPreferencesUtil.getDataAuth());
    }
}
