/*
 * Static wrappers over android.util.Log plus a process-wide on/off flag; the log methods here
 * write whatever the flag holds.
 */
package com.bytedance.sdk.component.utils;

import android.util.Log;

public class ComponentUtils {
    // 开关
    private static volatile boolean sEnabled = true;

    /**
     * The flag is volatile, so a value set on one thread is seen by the next read on any other.
     */
    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable e) {
        Log.i(tag, msg, e);
    }

    public static void warn(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    /**
     * Joins parts with single spaces via StringBuilder.append, so null becomes "null"; trim drops
     * the trailing space. Example: logAll("T", "a", 1, null) logs "a 1 null".
     */
    public static void logAll(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part).append(' ');
        }
        Log.d(tag, sb.toString().trim());
    }
}
