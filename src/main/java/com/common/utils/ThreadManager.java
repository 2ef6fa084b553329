/*
 * A single shared executor that callers reach through getInstance to run and cancel background
 * jobs.
 */
package com.common.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's background thread pool.
 */
public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    /**
     * The queue has no bound, so jobs beyond the two core threads wait in it and the pool never
     * starts a third thread. The 30 s keep-alive applies only to threads above the core.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 4, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable run) {
        executor.execute(run);
    }

    /** Drops a job that has not started yet. */
    public void remove(Runnable run) {
        // This matches only the same Runnable object passed to execute, and only while it is still
        // queued.
        executor.remove(run);
    }
}
