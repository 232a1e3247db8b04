/*
 * Compares the current process name, from the static Application.getProcessName, with the
 * context's package name.
 */
package com.bytedance.sdk.component.utils;

import android.app.Application;
import android.content.Context;

public class ProcessUtils {
    // 进程名与包名相同即为主进程
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
