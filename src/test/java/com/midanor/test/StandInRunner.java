package com.midanor.test;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * Robolectric runner that starts the stand-in server once per test JVM, before any Application is
 * created, and points the app's server setting (system property server.url) at it.
 */
public class StandInRunner extends RobolectricTestRunner {

    static {
        // A server.url set beforehand, for example on the command line, is kept, and no server is
        // started.
        if (System.getProperty("server.url") == null) {
            StandInServer server = StandInServer.start(0);
            System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        }
    }

    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** The tests reach the one server's state (StandInServer.openWallet), not a copy per sandbox. */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Without doNotAcquirePackage, the sandbox class loader would load its own copy of the
        // standin classes. Their static state would then differ from the server that the static
        // block started.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin").build();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        // Robolectric creates this lifecycle class by reflection and calls it around each test.
        return Lifecycle.class;
    }

    /**
     * Process-wide state that outlives a test. ARouter is initialised once per process and keeps that Application for navigation() without
     * a context; each test has a new Application, so point ARouter at the current one.
     */
    public static class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void beforeTest(java.lang.reflect.Method method) {
            super.beforeTest(method);
            try {
                // These are private static fields of libraries and app classes, reached by
                // reflection. If a field is renamed, the test stops before it runs, through the
                // IllegalStateException below.
                java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                        .getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, RuntimeEnvironment.getApplication());
                // Robolectric's clock starts anew each test, so the last click time of the one
                // before would make the first tap look like a double click.
                java.lang.reflect.Field lastClick = com.midanor.dtbase.utils.Tools.class.getDeclaredField("sLastClickTime");
                lastClick.setAccessible(true);
                lastClick.setLong(null, 0);
                // FileProvider caches the roots of the previous test's data folder.
                java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
                roots.setAccessible(true);
                ((java.util.Map<?, ?>) roots.get(null)).clear();
                // The wallet keeps its pre-auth result in a process-wide singleton.
                java.lang.reflect.Field wallet = com.lanvazo.engine.GlobalVariables.class.getDeclaredField("sInstance");
                wallet.setAccessible(true);
                // Nulling the field drops the previous test's wallet instance, together with its
                // stored pre-auth result.
                wallet.set(null, null);
                // ButterKnife turns every bound click off until a posted runnable turns it back on;
                // one left in the last test's looper would swallow this test's first tap.
                java.lang.reflect.Field taps = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
                taps.setAccessible(true);
                taps.setBoolean(null, true);
            } catch (ReflectiveOperationException e) {
                // A missing class or field aborts the test before its body runs.
                throw new IllegalStateException(e);
            }
        }

        /**
         * A server answer still on its way belongs to this test: it is let in and handled here,
         * not in the next test or between two tests, where the app's context has no environment.
         */
        @Override
        public void afterTest(java.lang.reflect.Method method) {
            // Runs main-looper work until three polls in a row, 20 ms apart, see no OkHttp call
            // thread, with a cap of 5 seconds. A call whose thread ends at 50 ms therefore lets
            // the loop stop about 60 ms later.
            long end = System.currentTimeMillis() + 5000;
            int quiet = 0;
            while (quiet < 3 && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                // Seeing any call resets the count, so an answer that starts another call keeps
                // the loop going.
                quiet = callInFlight() ? 0 : quiet + 1;
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // The base teardown runs only after draining, while this test's application is still
            // in place.
            super.afterTest(method);
        }

        /** OkHttp names the thread that runs a call after the call's address. */
        private static boolean callInFlight() {
            // Every live thread in the JVM is checked, not only threads started by this test.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().startsWith("OkHttp http")) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on it). */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        // The limit is measured on the wall clock rather than Robolectric's clock, because answers
        // come from real threads.
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before each idle, so one that already holds returns without
        // running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                // The short sleep lets the server and OkHttp threads make progress between looper
                // runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
