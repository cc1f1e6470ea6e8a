/*
 * Simulates finger strokes on a LockPatternView by dispatching synthetic MotionEvents at the
 * centres of numbered dots, and drives the app's pattern set screen with them. draw waits until
 * the view is laid out and shown, then sends one down, one move per further dot and one up, and
 * runs the main looper so the view's listeners react. set draws the same pattern twice and expects
 * the screen to finish.
 */
package com.midanor.test;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.midanor.dtidentify.pattern.PatternLockerSetActivity;
import com.midanor.dtidentify.pattern.widget.LockPatternView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Drawing on the gesture lock's 3x3 grid as a finger would (dots 0..8, row by row). */
public final class Patterns {

    private Patterns() {
    }

    public static void draw(LockPatternView view, int... dots) {
        // The cell size comes from the measured size, so drawing before layout would put every
        // touch at the padding corner.
        StandInRunner.waitFor(() -> view.getWidth() > 0 && view.isShown());
        // The grid is taken as a square on the smaller padded side, split in three. For example, a
        // 900 by 1200 view with no padding gives cells of 300.
        float cell = Math.min(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(),
                view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long down = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < dots.length; i++) {
            // With cells of 300 and no padding, dot 5 is column 5 % 3 = 2 and row 5 / 3 = 1, so
            // the touch lands at (750, 450).
            x = view.getPaddingLeft() + cell * (dots[i] % 3 + 0.5f);
            y = view.getPaddingTop() + cell * (dots[i] / 3 + 0.5f);
            // All events share one down time and step 20 ms apart, so the view reads them as one
            // continuous gesture.
            MotionEvent e = MotionEvent.obtain(down, down + 20L * i,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        // The up is sent at the last dot's position. With no dots, x and y stay 0 and only an up
        // is dispatched.
        MotionEvent up = MotionEvent.obtain(down, down + 20L * dots.length, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** Sets the logged-in user's first gesture lock through the app's set screen (drawn twice). */
    public static void set(int... dots) {
        PatternLockerSetActivity set = Robolectric.buildActivity(PatternLockerSetActivity.class,
                PatternLockerSetActivity.Companion.intentForPatternLockerSetActivity(RuntimeEnvironment.getApplication(),
                        PatternLockerSetActivity.PATTERN_SET)).setup().visible().get();
        LockPatternView grid = set.findViewById(com.midanor.dtidentify.R.id.pattern_lock_view);
        draw(grid, dots);
        // The second drawing answers the set screen's request to repeat the pattern. This helper
        // counts a finishing activity as acceptance, so any refusal surfaces as the AssertionError
        // below.
        draw(grid, dots);
        if (!set.isFinishing()) {
            throw new AssertionError("pattern not accepted");
        }
    }
}
