/*
 * Runs delayed tasks one at a time on a single background thread named brabevel-sdk.
 */
package com.brabevel.yysdk.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * SDK 的后台线程。
 */
public class ThreadPoolUtil {
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "brabevel-sdk");
        // A daemon thread does not keep the process alive once the other threads end.
        thread.setDaemon(true);
        return thread;
    });

    /**
     * @param delay 延迟的秒数
     */
    public static void schedule(Runnable runnable, long delay) {
        // delay is in seconds: 3 waits three seconds, not three milliseconds.
        SCHEDULER.schedule(runnable, delay, TimeUnit.SECONDS);
    }
}
