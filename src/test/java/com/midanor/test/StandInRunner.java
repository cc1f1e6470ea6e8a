package com.midanor.test;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * Robolectric runner that starts the stand-in server once per test JVM, before any Application is
 * created, and points the app's server setting (system property server.url) at it.
 */
public class StandInRunner extends RobolectricTestRunner {

    static {
        if (System.getProperty("server.url") == null) {
            StandInServer server = StandInServer.start(0);
            System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        }
    }

    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on it). */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
