/*
 * Runs submitted tasks one at a time, in submission order, on one shared background thread.
 */
package com.bytedance.sdk.openadsdk.url;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        sExecutor.execute(task);
    }
}
