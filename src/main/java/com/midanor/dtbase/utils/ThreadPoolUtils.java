/*
 * Runs submitted Runnables on one static fixed-size pool of numbered daemon threads that may all
 * time out when idle.
 */
package com.midanor.dtbase.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared pool for short background jobs (file and picture work).
 */
public class ThreadPoolUtils {

    /**
     * Processors minus one, clamped to 2..4: 8 cores give 4, 2 cores give 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
    private static final int KEEP_ALIVE_SECONDS = 30;

    private static final ExecutorService EXECUTOR;

    static {
        // Core and max size are equal and the queue is unbounded, so extra jobs wait in line
        // rather than adding threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    private final AtomicInteger mCount = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "dtbase-pool-" + mCount.getAndIncrement());
                        // Daemon threads do not keep the JVM from exiting.
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        // Even core threads end after 30 idle seconds, so an unused pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        EXECUTOR = executor;
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
