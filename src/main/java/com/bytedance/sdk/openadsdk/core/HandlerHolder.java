/*
 * One Handler bound to the main looper, created when the class loads; anything posted to it runs
 * on the main thread.
 */
package com.bytedance.sdk.openadsdk.core;

import android.os.Handler;
import android.os.Looper;

public class HandlerHolder {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return sHandler;
    }
}
