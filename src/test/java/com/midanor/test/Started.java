/*
 * Takes the next activity start recorded on the application, waiting for it when it follows a
 * server answer. It asserts that the start targets the expected class, and open builds the
 * activity with setup. none checks that nothing was started once posted work has run. Each read
 * consumes the recorded intent, so a start checked by await cannot be seen again.
 */
package com.midanor.test;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens the app starts from anywhere (ARouter, receivers and links start them through the
 * application): waits for the next one, checks which it is, and builds it as the system would.
 */
public final class Started {

    private Started() {
    }

    /** The next started screen's intent, waiting for it (it may follow a server answer). */
    public static Intent await(Class<? extends Activity> type) {
        // A one-element array lets the lambda pass the intent it took back out, since a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent as it reads it, so only the earliest queued
        // start is compared, even if several were recorded.
        StandInRunner.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // For an intent with no component, the whole intent string is compared, so the assertion
        // fails with the intent's contents in its message.
        assertEquals(type.getName(), next[0].getComponent() == null ? next[0].toString() : next[0].getComponent().getClassName());
        return next[0];
    }

    /** The next started screen, created and resumed. */
    public static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, await(type)).setup().get();
    }

    /** Nothing was started (once the main looper has run what was posted to it). */
    public static void none() {
        // Running posted work first lets a start queued behind a delivered answer be caught by the
        // check below.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
