/*
 * Process-wide holders for the application Context and a lazily built SdkSettings.
 */
package com.bytedance.sdk.openadsdk.core;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config.SdkSettings;

public class InternalContainer {
    @SuppressLint("StaticFieldLeak")
    private static volatile Context sContext;
    private static volatile SdkSettings sSettings;

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so no Activity is held;
        // getContext returns null until init runs.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static SdkSettings getSettings() {
        // Double-checked locking: the volatile field publishes the fully built instance, and the
        // second check inside the lock stops two threads each creating one.
        if (sSettings == null) {
            synchronized (InternalContainer.class) {
                if (sSettings == null) {
                    sSettings = new SdkSettings();
                }
            }
        }
        return sSettings;
    }
}
