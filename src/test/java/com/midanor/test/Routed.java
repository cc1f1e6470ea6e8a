/*
 * Finds and builds screens that ARouter started through the application context, where Robolectric
 * records them on the application's shadow rather than on any activity. intent waits for a
 * recorded start, consumes it and checks its target class. next turns that intent into a fully
 * set-up activity of the expected type.
 */
package com.midanor.test;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Screens that ARouter opened: it starts them through the application context. */
public final class Routed {

    private Routed() {
    }

    /** The intent ARouter started last, checked to open {@code type}. */
    public static Intent intent(Class<? extends Activity> type) {
        // ARouter runs its interceptors on a worker thread and then starts the screen on the main looper.
        StandInRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The peek above leaves the intent queued while waiting. getNextStartedActivity then
        // removes it, so each start can be taken only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An implicit intent with no component also fails here, and the whole intent is printed in
        // the message.
        if (intent == null || intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be opened, got " + intent);
        }
        return intent;
    }

    /** Builds the screen ARouter opened last, as the system would. */
    public static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, intent(type)).setup().get();
    }
}
