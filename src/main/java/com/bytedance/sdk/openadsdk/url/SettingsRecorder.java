/*
 * Process-wide counters: the class-load time in milliseconds and a request count that
 * recordRequest raises.
 */
package com.bytedance.sdk.openadsdk.url;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the settings requests this process has sent since it began recording.
 */
public class SettingsRecorder {
    private static final long sStartTime = System.currentTimeMillis();
    private static final AtomicInteger sStartCount = new AtomicInteger();

    public static long getStartTime() {
        return sStartTime;
    }

    public static int getStartCount() {
        return sStartCount.get();
    }

    public static void recordRequest() {
        // AtomicInteger keeps increments from concurrent threads from being lost.
        sStartCount.incrementAndGet();
    }
}
