/*
 * A process-wide volatile on/off flag, off until setEnabled(true); a write on one thread is seen
 * by later reads on others.
 */
package com.bytedance.sdk.openadsdk.multipro;

public class MultiProcessSwitch {
    private static volatile boolean sEnabled = false;

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }
}
