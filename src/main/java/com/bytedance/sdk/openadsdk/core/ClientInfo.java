/*
 * Static access to the fixed SDK version constant and to the host package name read from a
 * Context.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class ClientInfo {
    private static final String SDK_VERSION = "1.0.0";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
